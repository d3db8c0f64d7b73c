/*
 * Contract for checking whether a restriction applies to a given object.
 */
package com.evtetec.dedisneychannel.services.Interfaces

interface Restriction {

    fun isApplicable(to: Any): Boolean
}
