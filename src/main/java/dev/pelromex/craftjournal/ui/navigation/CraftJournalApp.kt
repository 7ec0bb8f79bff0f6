/*
 * Builds the app's root screen: a faded full-screen background image, a transparent Scaffold whose
 * bottom bar appears only on the Home and Search routes, and a NavHost that maps each route to its
 * screen. The current back-stack entry decides both which screen is shown and whether the bar is
 * drawn, so this content recomposes on every navigation change. A single CalendarViewModel is
 * created here and passed to the Home screen. Screens never receive the NavHostController; they
 * get callbacks that either build a route with withArgs and navigate, or pop the stack. Navigation
 * begins at the Start route, which removes itself from the stack once it moves on.
 */
package dev.pelromex.craftjournal.ui.navigation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import dev.pelromex.craftjournal.R
import dev.pelromex.craftjournal.ui.AppViewModelProvider
import dev.pelromex.craftjournal.ui.CalendarViewModel
import dev.pelromex.craftjournal.ui.components.MainBottomBar
import dev.pelromex.craftjournal.ui.screens.AddCraftView
import dev.pelromex.craftjournal.ui.screens.CraftDetailView
import dev.pelromex.craftjournal.ui.screens.CraftsOnDateView
import dev.pelromex.craftjournal.ui.screens.EditCraftView
import dev.pelromex.craftjournal.ui.screens.HomeCalendarOverviewScreen
import dev.pelromex.craftjournal.ui.screens.IntroView
import dev.pelromex.craftjournal.ui.screens.SearchView
import dev.pelromex.craftjournal.ui.screens.StartView

/**
 * The navController parameter defaults to one remembered here, so a caller can supply its own
 * controller to drive or observe navigation from outside.
 */
@Composable
fun CraftJournalApp(
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController()
) {
    // Obtained outside every destination, so the view model is not tied to the Home back-stack
    // entry and the same instance reaches Home on each composition.
    val calendarViewModel: CalendarViewModel = viewModel(factory = AppViewModelProvider.Factory)
    // Read as state so the bottom bar and the current route update after every navigate or pop.
    val backStackEntry by navController.currentBackStackEntryAsState()
    // This is the route pattern with its placeholders, not the filled-in values; it is null before
    // the first destination is set, and null is not in mainRoutes, so the bar stays hidden then.
    val currentRoute = backStackEntry?.destination?.route

    // All other screens, including Start, Intro and the routes with arguments, render without the
    // bottom bar.
    val mainRoutes = setOf(Routes.Home.route, Routes.Search.route)

    // The Box stacks its children, so the background drawn first sits beneath the Scaffold.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Crop fills the screen while keeping the aspect ratio, alpha 0.25 fades it, and the null
        // description makes accessibility services skip it.
        Image(
            painter = painterResource(R.drawable.background_image),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
            alpha = 0.25f
        )

        // The transparent container colour lets the background image show through every screen.
        Scaffold(
            bottomBar = {
                if (currentRoute in mainRoutes) {
                    MainBottomBar(
                        currentRoute = currentRoute,
                        onHomeClick = {
                            navController.navigate(Routes.Home.route) {
                                // Pops everything above Home but keeps Home itself; for example, a
                                // stack of Home then Search becomes just Home.
                                popUpTo(Routes.Home.route) { inclusive = false }
                                // Stops a second Home entry from being pushed when Home is already
                                // on top.
                                launchSingleTop = true
                            }
                        },
                        onNavigate = { route ->
                            navController.navigate(route) {
                                // Popping back to Home saves the state of the screens it removes,
                                // so the stack never grows beyond Home plus one tab.
                                popUpTo(Routes.Home.route) { saveState = true }
                                launchSingleTop = true
                                // Brings back the state saved for the target route when it was
                                // last popped, for example Search's earlier content.
                                restoreState = true
                            }
                        }
                    )
                }
            },
            containerColor = Color.Transparent
        ) { innerPadding ->
            NavHost(
                navController = navController,
                startDestination = Routes.Start.route,
                modifier = Modifier.padding(innerPadding)
            ) {

                composable(Routes.Start.route) {
                    StartView(
                        navigateTo = { route ->
                            navController.navigate(route) {
                                // Removing Start inclusively means pressing back on the next
                                // screen does not return to Start; StartView chooses which route
                                // to open.
                                popUpTo(Routes.Start.route) { inclusive = true }
                            }
                        }
                    )
                }
                composable(Routes.Intro.route) {
                    IntroView(
                        onGetStarted = {
                            navController.navigate(Routes.Home.route) {
                                // Intro removes itself too, so Home ends up at the bottom of the
                                // stack.
                                popUpTo(Routes.Intro.route) { inclusive = true }
                            }
                        }
                    )
                }
                // Each callback pushes a route on top of Home, so pressing back from those screens
                // returns here.
                composable(Routes.Home.route) {
                    HomeCalendarOverviewScreen(
                        calendarViewModel = calendarViewModel,
                        onAddCraftForDate = { date ->
                            navController.navigate(Routes.AddForDate.withArgs(date))
                        },
                        onOpenCraftsForDate = { date ->
                            navController.navigate(Routes.Date.withArgs(date))
                        },
                        onCraftClick = { id ->
                            navController.navigate(Routes.Detail.withArgs(id))
                        }
                    )
                }
                composable(Routes.Search.route) {
                    SearchView(
                        onCraftClick = { craftId ->
                            navController.navigate(Routes.Detail.withArgs(craftId))
                        }
                    )
                }
                // If the arguments or the timestamp are missing, the let block is skipped and the
                // destination draws nothing.
                composable(
                    route = Routes.Date.route,
                    arguments = listOf(navArgument("timestamp") { type = NavType.StringType })
                ) { backStack ->
                    backStack.arguments?.getString("timestamp")?.let { timestamp ->
                        CraftsOnDateView(
                            timestamp = timestamp,
                            onBack = { navController.popBackStack() },
                            onCraftClick = { id -> navController.navigate(Routes.Detail.withArgs(id)) },
                            onAddAnother = { date -> navController.navigate(Routes.AddForDate.withArgs(date)) }
                        )
                    }
                }
                // Cancel and save both pop, returning to whichever screen pushed this one, either
                // Home or the date list.
                composable(
                    route = Routes.AddForDate.route,
                    arguments = listOf(navArgument("timestamp") { type = NavType.StringType })
                ) { backStackEntry ->
                    backStackEntry.arguments?.getString("timestamp")?.let { timestamp ->
                        AddCraftView(
                            onCancel = { navController.popBackStack() },
                            onSaveFinished = { navController.popBackStack() },
                            timestamp = timestamp
                        )
                    }
                }
                // getLong returns 0 when the key is absent, so unlike the timestamp routes this
                // one still renders the screen.
                composable(
                    route = Routes.Detail.route,
                    arguments = listOf(navArgument("craftId") { type = NavType.LongType })
                ) { backStack ->
                    backStack.arguments?.let { args ->
                        val craftId = args.getLong("craftId")
                        // After a delete the detail entry is popped, the same as going back.
                        CraftDetailView(
                            craftId = craftId,
                            onBack = { navController.popBackStack() },
                            onDeleted = { navController.popBackStack() },
                            onEditClick = { id -> navController.navigate(Routes.Edit.withArgs(id)) }
                        )
                    }
                }
                composable(
                    route = Routes.Edit.route,
                    arguments = listOf(navArgument("craftId") { type = NavType.LongType })
                ) { backStack ->
                    backStack.arguments?.let { args ->
                        val craftId = args.getLong("craftId")
                        // In the code shown, Edit is only reached from Detail, so both callbacks
                        // return to that craft's detail screen.
                        EditCraftView(
                            craftId = craftId,
                            onBack = { navController.popBackStack() },
                            onSaveFinished = { navController.popBackStack() }
                        )
                    }
                }
            }
            // Drawn after the NavHost in the same content, so the logo is layered above whichever
            // screen is shown, at a fixed 84 by 56 dp with 24 dp padding.
            Image(
                painter = painterResource(R.drawable.minilogo),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(24.dp)
                    .size(width = 84.dp, height = 56.dp)
            )
        }
    }
}
