/*
 * Five top-level float-control hooks for a PlayerView2; each body is empty, so calling them has no
 * effect.
 */
package app.player.ui2

fun setupFloatControl(view: PlayerView2) {}
fun updateFloatControl(view: PlayerView2, x: Int, y: Int) {}
fun resetFloatControl(view: PlayerView2) {}
fun hideFloatControl(view: PlayerView2) {}
fun releaseFloatControl(view: PlayerView2) {}
