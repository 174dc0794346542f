package app.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * material3 Scaffold and a modal bottom sheet laid over content, for the Java composables (their
 * compiled names are not Java names; compose material's Scaffold and ModalBottomSheetLayout,
 * which they were written against, are not available).
 */
object ScaffoldBridge {
    /** An empty snackbar slot, for the screens that show no snackbar. */
    @JvmField
    val noSnackbar: @Composable () -> Unit = {}

    /** Scaffold with a top bar and a snackbar host around [content]. */
    @Composable
    @JvmStatic
    fun scaffold(
        modifier: Modifier,
        topBar: @Composable () -> Unit,
        snackbarHost: @Composable () -> Unit,
        content: @Composable (PaddingValues) -> Unit
    ) {
        Scaffold(modifier = modifier, topBar = topBar, snackbarHost = snackbarHost, content = content)
    }

    /**
     * [content] with [sheetContent] in a modal sheet over it while [sheetState] is not hidden
     * (sheetState.show()/hide() open and close it); the sheet's top corners are rounded by
     * [topCornerRadius] dp.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    @JvmStatic
    fun modalSheetLayout(
        sheetContent: @Composable ColumnScope.() -> Unit,
        sheetState: SheetState,
        topCornerRadius: Float,
        content: @Composable () -> Unit
    ) {
        content()
        val scope = rememberCoroutineScope()
        if (sheetState.isVisible || sheetState.targetValue != SheetValue.Hidden) {
            ModalBottomSheet(
                onDismissRequest = { scope.launch { sheetState.hide() } },
                sheetState = sheetState,
                shape = RoundedCornerShape(topStart = topCornerRadius.dp, topEnd = topCornerRadius.dp),
                content = sheetContent
            )
        }
    }
}
