package unnamed

import com.drasatix.player.R

/** Shows the rename/reset toast, rebinds the group rows and resets the toolbar position. */
fun GroupRenameReset(context: AppDependencies, customName: String?) {
    // A null customName means the original name was restored.
    val toastMsg = if (customName != null)
        context.activity.getString(R.string.name_geaendert)
    else
        context.activity.getString(R.string.original_name_wiederhergestellt)
    ToastUtils.showToast(context.activity, toastMsg)

    // The rows read the custom names when bound, so all of them are bound again.
    (context.binding.groupsList.adapter as? GroupListAdapter)?.notifyDataSetChanged()
    context.activity.resetToolbarPosition()
}
