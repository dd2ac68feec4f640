package app.transcode;

import t5.e_2;

import w5.x_2;

/**
 * Converts a resource of type Z into a resource of type R.
 */
public interface ResourceTranscoder<Z, R> {
    x_2<R> transcode(x_2<Z> toTranscode, e_2 options);
}
