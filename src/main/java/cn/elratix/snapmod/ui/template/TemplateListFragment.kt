/*
 * Declares TemplateListFragment as a class with no members.
 */
package cn.elratix.snapmod.ui.template

class TemplateListFragment {

}
