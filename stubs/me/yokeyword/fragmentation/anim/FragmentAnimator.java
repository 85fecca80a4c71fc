// Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: the
// transition animations of a support fragment. The fragments of this stand-in play the
// animations their fragment transactions name, so an animator holds nothing of its own.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
}
