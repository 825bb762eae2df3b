/*
 * Declares an empty final class with no fields or methods.
 */
package com.renvozo.anim;

public final class AnimationPlaceholder {

}
