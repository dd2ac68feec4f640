package app.transcode;

import t5.e_2;

import w5.x_2;

public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * This class holds no state, so one shared instance serves every type.
     */
    public static final IdentityTranscoder<?> instance = new IdentityTranscoder<>();

    @Override
    public x_2<Z> transcode(x_2<Z> toTranscode, e_2 options) {
        return toTranscode;
    }
}
