package unnamed;

import com.google.common.collect.ComparisonChain;

public final class TrackScore implements Comparable {
    public TrackScore(TrackFormat format, int support) {
        boolean withinCapabilities = true;
        boolean isDefault;
        if ((format.selectionFlags & 1) != 0) {
            isDefault = true;
        } else {
            isDefault = false;
        }

        this.isDefault = isDefault;
        if (!RendererSupport.isSupported(support, false)) {
            withinCapabilities = false;
        }

        this.isWithinRendererCapabilities = withinCapabilities;
    }

    @Override
    public final int compareTo(Object other) {
        TrackScore that = (TrackScore) other;
        return ComparisonChain.start()
                .compareFalseFirst(this.isWithinRendererCapabilities, that.isWithinRendererCapabilities)
                .compareFalseFirst(this.isDefault, that.isDefault).result();
    }

    public final boolean isDefault;
    public final boolean isWithinRendererCapabilities;
}
