package app.text;

/**
 * What a text layout is built from.
 */
final class LayoutParams {
}
