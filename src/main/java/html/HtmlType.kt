package html

/**
 * Kinds of section in the form screen's data, by the server's html_type value.
 */
enum class HtmlType(val typeName: String) {
    FORM("form")
}
