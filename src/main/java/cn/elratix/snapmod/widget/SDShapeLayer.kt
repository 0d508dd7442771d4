/*
 * Declares an empty class with no members or behaviour of its own.
 */
package cn.elratix.snapmod.widget

class SDShapeLayer
