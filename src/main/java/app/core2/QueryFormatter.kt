package app.core2

class QueryFormatter(
    private val values: Map<String, String>
): (MatchResult) -> String {
    override fun invoke(match: MatchResult): String {
        // An empty group 1 joins the values of group 2 with commas; otherwise "?" and name=value
        // pairs with &.
        return if (match.groupValues[1].isEmpty()) {
            match.groupValues[2].split(",").joinToString(
                separator = ",",
                transform = ValueLookup(values)
            )
        } else {
            "?" + match.groupValues[2].split(",").joinToString(
                separator = "&",
                transform = PairFormatter(values)
            )
        }
    }
}
