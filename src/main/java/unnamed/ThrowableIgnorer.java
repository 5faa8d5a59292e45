/*
 * Serves as a one-argument callback that discards a throwable: both shared instances reject null
 * or non-Throwable input and return null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThrowableIgnorer extends Lambda<Object> implements Function1<Object, Object> {

    public static final ThrowableIgnorer primary = new ThrowableIgnorer(0);
    public static final ThrowableIgnorer secondary = new ThrowableIgnorer(1);

    public ThrowableIgnorer(int i) {
        super(1);
        this.variant=i;
    }

    // Selects which of the shared instances this is; both discard the throwable.
    public final int variant;

    @Override
    public final Object invoke(Object throwable) {
        switch(variant) {
            case 0:
                // A non-Throwable argument fails this cast with ClassCastException; null passes
                // the cast and is then rejected.
                Intrinsics.checkNotNullParameter((Throwable) throwable, "it");
                break;
            case 1:
                Intrinsics.checkNotNullParameter((Throwable) throwable, "it");
                break;
            default:
                // Reached only for variants other than 0 or 1; throwing null raises
                // NullPointerException.
                throw null;
        }
        return null;
    }
}
