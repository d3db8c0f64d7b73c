/*
 * Describes a view of the network error page and reports whether the failure came from parsing or
 * from the network.
 */
package com.evtetec.dedisneychannel.analytics.omniture.event

data class NetworkErrorPageEvent(
    private val pageTitle: String,
    private val errorType: ErrorType
) : PageEvent("network_error_page") {

    override val contextData: Map<String, Any>
        get() = buildCommonContextData().plus(
                "page.title" to pageTitle, // NOTE not including pageName in this data set
                "page.context" to "network_error_page",
                "core.BusinessUnit" to "Disney Channel",
                "action.value2" to when (errorType) {
                    // This when is used as an expression over every ErrorType value, so adding a
                    // value without a branch here fails to compile.
                    ErrorType.PARSE -> "parse error"
                    ErrorType.NETWORK -> "network error"
                }
            )

    /**
     * Chosen by the caller, and mapped to the action.value2 text above.
     */
    enum class ErrorType { PARSE, NETWORK }
}
