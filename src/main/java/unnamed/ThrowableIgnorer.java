package unnamed;

import j.v.b.l_2;
import j.v.c.j_2;
import j.v.c.k_2;

public final class ThrowableIgnorer extends k_2 implements l_2 {

    public static final ThrowableIgnorer primary = new ThrowableIgnorer(0);
    public static final ThrowableIgnorer secondary = new ThrowableIgnorer(1);

    public ThrowableIgnorer(int i) {
        super(1);
        this.variant=i;
    }

    // Selects which of the shared instances this is; both discard the throwable.
    public final int variant;

    /**
     * A non-Throwable argument fails the cast with ClassCastException; the result is always null.
     */
    @Override
    public final Object c(Object throwable) {
        switch(variant) {
            case 0:
                j_2.f((Throwable) throwable, "it");
                break;
            case 1:
                j_2.f((Throwable) throwable, "it");
                break;
            // Variants other than 0 and 1 reach here and throw NullPointerException.
            default:
                throw null;
        }
        return null;
    }
}
