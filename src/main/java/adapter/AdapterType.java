/*
 * Each constant names a track: events are addressed to it, and adapters register under it.
 */
package adapter;

/**
 * The track an event is sent on; each adapter subscribes to its own.
 */
public enum AdapterType {
    AdmobMgr, AppLuck, BuglyEvent, CyreLio, FirebaseEvent, GPGames, GooglePlayCore, MaxMgr,
    OppoTrackMgr, ShuShuEvent, StarFavorSplash, WDFBCrashlytics, WDFBPerformance
}
