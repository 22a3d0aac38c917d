/*
 * Ranks a track by two booleans fixed at construction: isPreferred, from
 * RendererSupport.isSupported(support, false), and hasFlag, from bit 0 of selectionFlags.
 */
package unnamed;

import com.google.common.collect.ComparisonChain;

public final class TrackScore implements Comparable {
    public TrackScore(TrackFormat format, int support) {
        boolean preferred = true;
        boolean flagged;
        if ((format.selectionFlags & 1) != 0) {
            flagged = true;
        } else {
            flagged = false;
        }

        this.hasFlag = flagged;
        if (!RendererSupport.isSupported(support, false)) {
            preferred = false;
        }

        this.isPreferred = preferred;
    }

    @Override
    public final int compareTo(Object other) {
        TrackScore that = (TrackScore) other;
        // False sorts first, so isPreferred decides and hasFlag only breaks ties; the best track
        // is the maximum.
        return ComparisonChain.start()
                .compareFalseFirst(this.isPreferred, that.isPreferred)
                .compareFalseFirst(this.hasFlag, that.hasFlag).result();
    }

    public final boolean hasFlag;
    public final boolean isPreferred;
}
