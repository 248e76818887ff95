package unnamed

import com.drasatix.player.R

/** Shows the rename/reset toast, clears the adapter selection and resets the toolbar position. */
fun GroupRenameReset(context: ChannelNavigation, customName: String?) {
    // A null customName means the original name was restored.
    val toastMsg = if (customName != null)
        context.activity.getString(R.string.name_geaendert)
    else
        context.activity.getString(R.string.original_name_wiederhergestellt)
    ToastUtils.showToast(context.activity, toastMsg)

    (context.mainBinding.groupRecycler.adapter as? GroupListAdapter)?.apply {
        // If the adapter is missing or not a GroupListAdapter, the selection is left alone.
        selectedItems.clear()
        notifyDataSetChanged()
    }
    context.resetToolbarPosition(-1)
}
