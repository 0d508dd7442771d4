/*
 * Declares an empty singleton object with no members.
 */
package cn.elratix.snapmod.util

object TemplateExportUtils
