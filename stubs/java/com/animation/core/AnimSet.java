// Stand-in for the project's absent XML animator side module (one helper, earlier also called as
// com.anim.core.AnimatorGroup and obfuscated com.g.a.d_2): an animator loaded from XML, bound to a view.
package com.animation.core;

import android.animation.Animator;
import android.view.View;

public class AnimSet {

    private final Animator animator;

    AnimSet(Animator animator) {
        this.animator = animator;
    }

    public void setTarget(View target) {
        animator.setTarget(target);
    }

    public void start() {
        animator.start();
    }

    /** Stops the animation where it is. */
    public void stop() {
        animator.cancel();
    }
}
