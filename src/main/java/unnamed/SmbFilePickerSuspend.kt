/*
 * Lets the user choose one of the listed SMB files. It shows a toast when there are none;
 * otherwise it shows their names in a dialog whose callback receives the original files, the
 * helper and the success callback.
 */
package unnamed

import com.drasatix.player.R
import jcifs.smb.SmbFile

suspend fun smbFilePickerSuspend(files: List<SmbFile>, helper: FileBrowserHelper, onSuccess: ThunkSupplier) {
    if (files.isEmpty()) {
        val context = helper.context
        AppUtils3.showToast(context, context.getString(R.string.backup_no_smb_found))
        return
    }
    val list: Iterable<SmbFile> = files
    val arrayList = ArrayList<String>(IterableUtils2.sizeOrDefault(list, 10))
    for (file in list) {
        arrayList.add(file.name)
    }
    FileBrowserHelper.showFileListDialog(helper, helper.context.getString(R.string.backup_select_smb_title), arrayList, MultiActionCallback2(files, helper, onSuccess, 0))
}
