/*
 * Stand-in for the BidMachine SDK's io.bidmachine.iab.vast.processor.VastAd
 * (no registry serves that SDK here), written from its callers.
 */
package io.bidmachine.iab.vast.processor;

/**
 * A parsed VAST ad: the media file it plays.
 */
public final class VastAd {
    private final MediaFile mediaFile;

    public VastAd(MediaFile mediaFile) {
        this.mediaFile = mediaFile;
    }

    /** The chosen media file. */
    public MediaFile getPickedMediaFile() {
        return mediaFile;
    }

    public static final class MediaFile {
        private final String type;
        private final String url;

        public MediaFile(String type, String url) {
            this.type = type;
            this.url = url;
        }

        /** The MIME type. */
        public String getType() {
            return type;
        }

        /** The media URL. */
        public String getUrl() {
            return url;
        }
    }
}
