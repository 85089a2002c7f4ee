/*
 * Two values, FTS3 and FTS4; lookup holds them as a Kotlin EnumEntries list built from values().
 */
package app.db;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FtsVersion {
  FTS3,
  FTS4;

  private static final EnumEntries<FtsVersion> lookup = EnumEntriesKt.enumEntries(values());
}
