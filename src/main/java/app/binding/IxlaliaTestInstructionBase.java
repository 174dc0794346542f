package app.binding;

import com.garritia.selmetro.app.component.compose.ixlalia.presentation.screen.instruction.IxlaliaTestInstruction;

/**
 * Declares no members; it only fixes the type argument to IxlaliaTestInstruction.
 */
public abstract class IxlaliaTestInstructionBase extends dagger.android.AndroidInjector.Builder<IxlaliaTestInstruction> {
}
