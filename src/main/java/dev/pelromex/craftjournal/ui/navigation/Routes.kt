package dev.pelromex.craftjournal.ui.navigation

/**
 * Enum containing all navigation routes used within the application.
 * Each route is defined as an enum entry with its associated string value
 * used by Navigation Compose.
 *
 * @property route The string route passed to [androidx.navigation.NavController].
 */
enum class Routes(val route: String) {
    Home("home"),
    Search("search"),
    Detail("detail/{craftId}"),
    AddForDate("add/{timestamp}"),
    Date("date/{timestamp}"),
    Edit("edit/{craftId}"),
    Start("start"),
    Intro("intro")
}

/**
 * Formats a route string by replacing its placeholder arguments
 * (e.g., `{craftId}`, `{timestamp}`) with the provided values.
 *
 * The arguments must be provided **in the same order** as they appear in the route.
 *
 * Example:
 *  Routes.Detail.withArgs(42) -> "detail/42"
 *
 * @param args Values that replace the `{placeholder}` segments in the route.
 * @return The final navigation route with arguments inserted.
 */
fun Routes.withArgs(vararg args: Any): String {
    var result = route
    args.forEach { arg ->
        val placeholder = result.substringAfter("{").substringBefore("}")
        result = result.replaceFirst("{$placeholder}", arg.toString())
    }
    return result
}
