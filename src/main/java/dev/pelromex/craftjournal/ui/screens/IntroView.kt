/*
 * Shows a centered welcome card with a title, a tagline and one button. Tapping the button
 * disables it, records through IntroPrefs that the intro was seen, and only then calls
 * onGetStarted. The local started flag and the coroutine scope keep this to one run per tap
 * sequence.
 */
package dev.pelromex.craftjournal.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import dev.pelromex.craftjournal.data.IntroPrefs
import dev.pelromex.craftjournal.ui.components.BigButton
import dev.pelromex.craftjournal.ui.components.PinkBorderBox
import dev.pelromex.craftjournal.ui.components.ScreenPadding
import dev.pelromex.craftjournal.ui.theme.DarkBlue
import kotlinx.coroutines.launch

@Composable
fun IntroView(onGetStarted: () -> Unit) {
    val ctx = LocalContext.current
    // Created again on every recomposition; the launched block uses the instance captured when the
    // button was tapped.
    val store = IntroPrefs(ctx)
    // Cancelled when the screen leaves composition, so no navigation runs after it is gone.
    val scope = rememberCoroutineScope()
    // Only ever goes from false to true here, so once tapped the button stays disabled while this
    // screen is shown; remember does not keep it across a configuration change.
    var started by remember { mutableStateOf(false) }

    ScreenPadding {
        // Fills the padded area and centers the card both vertically and horizontally.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            PinkBorderBox {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text("Craft Journal",
                        style = MaterialTheme.typography.displayLarge,
                        color = DarkBlue
                    )

                    // Gaps of 10dp under the title and 18dp above the button.
                    Spacer(Modifier.height(10.dp))
                    Text("The app that helps you beautifully organize your crafts.",
                        style = MaterialTheme.typography.displaySmall,
                        color = DarkBlue
                    )
                    Spacer(Modifier.height(18.dp))

                    BigButton(
                        text = "Get started",
                        onClick = {
                            // Persist the flag first, then continue to the next screen; the
                            // button is disabled meanwhile, so a second tap starts nothing.
                            started = true
                            scope.launch {
                                // If this call throws, onGetStarted is never reached and the
                                // button stays disabled.
                                store.setHasSeenIntro(true)
                                // The composition's scope runs on the main thread, so this
                                // callback, and any navigation it does, runs on the UI thread.
                                onGetStarted()
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !started
                    )
                }
            }
        }
    }
}
