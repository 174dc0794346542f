// Stand-in for DecoView (com.hookedonplay:decoviewlib is not served on Maven Central): its DecoEvent and DecoEvent.Builder.
package effects;

/** A change run on a DecoView after a delay: show or hide its arcs, or move one arc to a position. */
public class DecoViewEffect {
    public enum EffectEvent { EVENT_SHOW, EVENT_HIDE, EVENT_MOVE }

    public static class DecoViewEffectBuilder {
        public final EffectEvent type;
        public float position;
        public long delay = 0L;
        public long duration = 1000L;
        /** Index of the series the effect applies to; -1 for all of them. */
        public int index = -1;
        /** New colour of the series, or null to keep it. */
        public Integer color;

        public DecoViewEffectBuilder(EffectEvent type) {
            this.type = type;
        }

        public DecoViewEffectBuilder(float position) {
            this.type = EffectEvent.EVENT_MOVE;
            this.position = position;
        }

        public DecoViewEffect build() {
            return new DecoViewEffect(this);
        }
    }

    public final EffectEvent type;
    public final float position;
    public final long delay;
    public final long duration;
    public final int index;
    public final Integer color;

    public DecoViewEffect(DecoViewEffectBuilder builder) {
        this.type = builder.type;
        this.position = builder.position;
        this.delay = builder.delay;
        this.duration = builder.duration;
        this.index = builder.index;
        this.color = builder.color;
    }
}
