/*
 * Adds a fixed arity, returned from c(), and a toString that, when caller is null, renders the
 * first generic interface of the runtime class.
 */
package app.coroutine;

import c7.p_2;

import coroutine.context.e_2;

import t7.o_2;

public abstract class LambdaCoroutine extends ContextualCoroutine implements t7.f_2 {
    public final int arity;

    @Override
    public final int c() {
        return this.arity;
    }

    @Override
    public final String toString() {
        if (caller == null) {
            o_2.a.getClass();
            String string = getClass().getGenericInterfaces()[0].toString();
            if (string.startsWith("kotlin.jvm.functions.")) {
                // 21 is the length of "kotlin.jvm.functions.", so
                // "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>".
                string = string.substring(21);
            }
            p_2.h("renderLambdaToString(this)", string);
            return string;
        }
        return super.toString();
    }

    public LambdaCoroutine(int arity, e_2 completion) {
        super(completion);
        this.arity = arity;
    }
}
