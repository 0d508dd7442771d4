/*
 * Concrete layer bean that adds nothing to the base layout state.
 */
package cn.elratix.snapmod.widget.layer;

public final class BlankLayerBean extends LayerBean {
}
