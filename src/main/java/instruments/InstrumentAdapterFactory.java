/*
 * Supplies a new InstrumentAdapter on each invoke call; INSTANCE is the shared factory, since it
 * holds no state.
 */
package instruments;

import kotlin.jvm.functions.Function0;

/** Creates HomeFragment's InstrumentAdapter for its lazy. */
public final class InstrumentAdapterFactory implements Function0<InstrumentAdapter> {
    public static final InstrumentAdapterFactory INSTANCE = new InstrumentAdapterFactory();

    @Override
    public InstrumentAdapter invoke() {
        return new InstrumentAdapter();
    }
}
