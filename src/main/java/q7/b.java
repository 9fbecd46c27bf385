package q7;

import c7.p_2;

public class b extends p7.b {
   @Override
  public final void a(Throwable cause, Throwable exception) {
    p_2.i("cause", cause);
    p_2.i("exception", exception);
    Integer sdkInt = a_2.a;
    // Below API 19 the base implementation is used instead of Throwable.addSuppressed
    if (sdkInt != null && sdkInt.intValue() < 19) {
        super.a(cause, exception);
    } else {
        cause.addSuppressed(exception);
    }
  }
}
