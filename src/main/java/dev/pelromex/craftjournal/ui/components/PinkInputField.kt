/*
 * A styled OutlinedTextField shared by the forms. The caller owns the text and receives each edit
 * through onValueChange, so the field shows only what the caller feeds back as value.
 */
package dev.pelromex.craftjournal.ui.components

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.pelromex.craftjournal.ui.theme.BasePink
import dev.pelromex.craftjournal.ui.theme.DarkBlue
import dev.pelromex.craftjournal.ui.theme.White

/**
 * A white text field with a pink border; the label or the placeholder names it.
 */
@Composable
fun PinkInputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    placeholder: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default
) {
    // label?.let { { Text(it) } } turns a null label or placeholder into a null slot, so nothing
    // is drawn for it. The border is pink at rest and dark blue while focused, on a white fill
    // either way.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label?.let { { Text(it) } },
        placeholder = placeholder?.let { { Text(it) } },
        keyboardOptions = keyboardOptions,
        shape = RoundedCornerShape(16.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = DarkBlue,
            unfocusedBorderColor = BasePink,
            focusedContainerColor = White,
            unfocusedContainerColor = White
        )
    )
}
