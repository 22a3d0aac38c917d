/*
 * A Runnable that holds a target and ad meta info and, when run, passes both to one of two static
 * methods on the target's class, chosen by a byte kind: 0 selects a, and every other value selects
 * b.
 */
package unnamed;

import com.inmobi.ads.AdMetaInfo;

public final class MetaInfoTask implements Runnable {
    public final byte kind;
    public final com.inmobi.media.no target;
    public final AdMetaInfo adMetaInfo;


    public MetaInfoTask(com.inmobi.media.no target, AdMetaInfo adMetaInfo, byte kind) {
        this.kind = kind;
        this.target = target;
        this.adMetaInfo = adMetaInfo;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        AdMetaInfo adMetaInfo = this.adMetaInfo;
        com.inmobi.media.no target = this.target;
        switch (kind) {
            case 0:
                com.inmobi.media.no.a(target, adMetaInfo);
                return;
            default:
                com.inmobi.media.no.b(target, adMetaInfo);
                return;
        }
    }
}
