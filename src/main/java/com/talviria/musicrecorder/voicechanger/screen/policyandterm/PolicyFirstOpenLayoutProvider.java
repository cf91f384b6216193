/*
 * Exposes one shared, argument-free function object whose invoke returns the policy screen's
 * layout id, which PolicyFirstOpenActivity passes to FragmentConfig.
 */
package com.talviria.musicrecorder.voicechanger.screen.policyandterm;

import com.talviria.musicrecorder.voicechanger.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the layout resource of the policy and terms screen.
public final class PolicyFirstOpenLayoutProvider extends Lambda implements Function0 {
    public static final PolicyFirstOpenLayoutProvider INSTANCE = new PolicyFirstOpenLayoutProvider();

    public PolicyFirstOpenLayoutProvider() {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
    }

    @Override
    public final Object invoke() {
        return R.layout.activity_policy_and_term;
    }
}
