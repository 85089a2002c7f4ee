package service;

/**
 * The answer of an adapter to a dispatched event. None carries data yet.
 */
public class AnalyticsEvent {
}
