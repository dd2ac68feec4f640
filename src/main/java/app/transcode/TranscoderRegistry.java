/*
 * Holds a list of transcoder entries and reports whether a resource class can reach a requested
 * target class, either directly or through a registered entry.
 */
package app.transcode;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    public final List<TranscoderEntry<?, ?>> transcoders = new ArrayList();

    public static final class TranscoderEntry<Z, R> {
        public final Class<R> resourceClass;
        public final Class<Z> sourceClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(Class<Z> sourceClass, Class<R> resourceClass, ResourceTranscoder<Z, R> transcoder) {
            this.sourceClass = sourceClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        /**
         * True when the entry accepts the data class (or a supertype of it) as input and its
         * output fits the requested class; for example, a Bitmap-to-byte[] entry matches a Bitmap
         * subclass requested as byte[].
         */
        public boolean matches(Class<?> dataClass, Class<?> resourceClass) {
            return this.sourceClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }

    /**
     * If the resource class is already assignable, the result is only the target class and no
     * entry is checked. Otherwise the target class is added once per matching entry, so two
     * matching entries give duplicates and no match gives an empty list.
     */
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> resourceClass, Class<R> transcodeClass) {
        List<Class<R>> transcodeClasses = new ArrayList();

        if (transcodeClass.isAssignableFrom(resourceClass)) {
            transcodeClasses.add(transcodeClass);
            return transcodeClasses;
        }

        for (TranscoderEntry entry : transcoders) {
            if (entry.matches(resourceClass, transcodeClass)) {
                transcodeClasses.add(transcodeClass);
            }
        }
        return transcodeClasses;
    }
}
