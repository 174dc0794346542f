/*
 * Provides three composables for screens that load data: a centered error column with an image, a
 * message and a retry button, a centered progress spinner, and a switch that picks one of three
 * content slots. ConditionalContent only decides which slot to show, so callers supply their own
 * slots, for example ErrorMessage and LoadingIndicator.
 */
@file:JvmName("ErrorState")

package app.ui.error

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.garritia.selmetro.app.R

@Composable
fun ErrorMessage(message: String, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().wrapContentSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val resources = painterResource(R.drawable.cloud_new)
        // The same string serves as the image's content description for accessibility.
        val str = stringResource(R.string.there_was_a_problem)
        Image(painter = resources, contentDescription = str)
        Spacer(modifier = Modifier.height(5.dp))
        Text(message)
        Spacer(modifier = Modifier.height(10.dp))
        Button(onClick = onRetry) { Text(stringResource(R.string.retry)) }
    }
}

@Composable
fun LoadingIndicator() {
    Box(modifier = Modifier.fillMaxSize().wrapContentSize()) {
        CircularProgressIndicator()
    }
}

@Composable
fun ConditionalContent(
    isError: Boolean,
    errorContent: @Composable () -> Unit,
    isLoading: Boolean,
    loadingContent: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // The error flag is checked first, so isError=true together with isLoading=true shows the
    // error content, not the loading content.
    return when {
        isError -> errorContent.invoke()
        isLoading -> loadingContent.invoke()
        else -> content.invoke()
    }
}
