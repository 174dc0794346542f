/*
 * Implements LoadingDialog.DialogCallback without declaring any members of its own.
 */
package app.prelims.ui;

import app.dialog.LoadingDialog;

public final class EmptyDialogCallback implements LoadingDialog.DialogCallback {
}
