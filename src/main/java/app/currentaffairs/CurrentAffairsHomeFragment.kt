/*
 * Hosts a Compose screen driven by CurrentAffairsHomeViewModel. An injected factory creates the
 * view model lazily. The composable collects the view model's uiState and shows one of three
 * things: a centered spinner, a centered error text, or a two-column grid. Injection in onAttach
 * must happen before anything touches viewModel, because the lazy block reads viewModelFactory on
 * first access.
 */
package app.currentaffairs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.ViewModelFactory
import app.compose.rememberFlow
import app.injection.FragmentInjection
import javax.inject.Inject

class CurrentAffairsHomeFragment : Fragment() {

    @Inject lateinit var viewModelFactory: ViewModelFactory

    private val viewModel: CurrentAffairsHomeViewModel by lazy {
        // Scoping to the parent fragment, when there is one, lets fragments under the same parent
        // share one view model instance. A top-level fragment falls back to its own scope.
        ViewModelProvider(parentFragment ?: this, viewModelFactory).get(CurrentAffairsHomeViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        // Dependencies must be injected before the fragment is attached
        FragmentInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The default CurrentAffairsHomeState is what renders until uiState emits its
                // first value.
                val stateHolder = rememberFlow(viewModel.uiState).collectAsState(CurrentAffairsHomeState())
                val state by stateHolder
                // Loading is checked first, so a stale errorMsg kept during a reload stays hidden
                // behind the spinner.
                when {
                    state.loading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                    state.errorMsg != null -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        // The non-null assertion is needed because a delegated property cannot be
                        // smart-cast after the null check in the branch condition.
                        Text(state.errorMsg!!)
                    }
                    else -> LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        contentPadding = PaddingValues(4.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Receives the state holder itself rather than the unwrapped state, along
                        // with the ComposeView and the fragment, and applies its content to this
                        // grid scope.
                        CurrentAffairsGridContent(stateHolder, this@apply, this@CurrentAffairsHomeFragment).invoke(this)
                    }
                }
            }
        }
    }
}
