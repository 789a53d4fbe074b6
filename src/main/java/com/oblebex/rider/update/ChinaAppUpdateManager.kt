/*
 * Asks the server whether a newer app version exists, shows an update dialog, downloads the APK
 * with the system DownloadManager and opens the package installer. checkUpdate suspends until a
 * decision is reached: it yields false when there is no update, in red-tip mode or on cancel, true
 * when the user taps upgrade, and rethrows failures. Tapping upgrade leads through
 * checkAndRequestPermissions, which on Android 9 and below may first ask for storage permission,
 * to downloadApk. downloadApk turns the open update dialog into a downloading state and listens
 * for the download's completion broadcast while the activity lives. installApk then compares the
 * APK's signers with the installed app's before starting the installer.
 */
package com.oblebex.rider.update

import com.permissionx.guolindev.PermissionX
import permissions.dispatcher.PermissionUtils

import android.Manifest
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope

import com.oblebex.rider.base.RepositoryFactory
import com.oblebex.rider.entity.resp.AppUpdateResp
import com.oblebex.rider.extensions.ResUtil
import com.oblebex.rider.extensions.resumeWhenActive
import com.oblebex.rider.extensions.resumeWithExceptionWhenActive
import com.oblebex.rider.lib_sdk_base.R
import com.oblebex.rider.repo.ChinaHttpRepo
import com.oblebex.rider.ui.dialog.BaseCommonDialog
import com.oblebex.rider.utils.LogHelper
import com.oblebex.rider.utils.PermissionUtil
import com.oblebex.rider.utils.ToastUtil
import com.oblebex.rider.utils.VersionHelper

import java.io.File

import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class ChinaAppUpdateManager : IAppUpdateManager {

    companion object {
        private const val TAG = "ChinaAppUpdateManager"
    }

    /**
     * Fetched once per manager instance and reused by every checkUpdate call.
     */
    private val httpRepo: ChinaHttpRepo = RepositoryFactory.getRepository<ChinaHttpRepo>(ChinaHttpRepo::class.java)

    override fun init(activity: AppCompatActivity, onReject: () -> Unit) {
    }

    override suspend fun checkUpdate(
        activity: AppCompatActivity,
        isRedTip: Boolean,
        isShowLastVersion: Boolean,
        onShowRed: () -> Unit
    ): Boolean = suspendCancellableCoroutine { continuation ->
        activity.lifecycleScope.launch {
            try {
                var updateDialog: BaseCommonDialog? = null
                val info = VersionHelper.getAppVersionInfo(activity)
                // The first element of the version pair must be a String; any other type throws
                // here and is reported through the catch below.
                val appVer = info.first as String
                val updateResp = httpRepo.checkAppVersion(appVer)
                // A null response and isUpdate == false are both treated as no update.
                if (updateResp?.isUpdate == true) {
                    // In red-tip mode no dialog is shown: the call resumes with false and the
                    // caller is told to show its indicator.
                    if (isRedTip) {
                        continuation.resumeWhenActive(false)
                        onShowRed()
                    } else {
                        updateDialog = BaseCommonDialog.create(activity).apply {
                            autoDismiss(false)
                            icon(R.drawable.icon_upgrade)
                            title("V" + updateResp.ver)
                            subTitle(ResUtil.getString(R.string.device_detail_unit_version, appVer))
                            content(updateResp.remark)
                            // When isForceUpgrade is true, the negative label is null rather than
                            // the cancel text. Only this button dismisses the dialog explicitly.
                            negativeBtn(if (!updateResp.isForceUpgrade) ResUtil.getString(R.string.btn_cancel) else null) { _, _ ->
                                continuation.resumeWhenActive(false)
                                dismiss()
                            }
                            // The suspended call resumes with true before the download starts. The
                            // dialog stays open so downloadApk can switch it to the downloading
                            // state.
                            positiveBtn(ResUtil.getString(R.string.upgrade)) { _, _ ->
                                continuation.resumeWhenActive(true)
                                checkPermission(activity, updateResp, updateDialog)
                            }
                        }
                        updateDialog.show()
                    }
                } else {
                    continuation.resumeWhenActive(false)
                    // The up-to-date toast only appears when the caller asks for it, such as on a
                    // manual check.
                    if (isShowLastVersion) {
                        ToastUtil.showShortSucceed(ResUtil.getString(R.string.version_no_update))
                    }
                }
            } catch (e: Exception) {
                // Failures from the version lookup or dialog setup reach the suspended caller as
                // an exception and are also logged.
                continuation.resumeWithExceptionWhenActive(e)
                LogHelper.loge(TAG, "checkUpdate error:${e.message}")
            }
        }
    }

    private fun checkPermission(activity: AppCompatActivity, updateResp: AppUpdateResp, updateDialog: BaseCommonDialog?) {
        checkAndRequestPermissions(activity, updateResp, updateDialog)
    }

    private fun checkAndRequestPermissions(activity: AppCompatActivity, updateResp: AppUpdateResp, updateDialog: BaseCommonDialog?) {
        // Storage permissions are checked only on API 28 and below. Newer versions go straight to
        // the download.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            val hasStoragePermission = PermissionUtils.hasSelfPermissions(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            if (!hasStoragePermission) {
                showPermissionExplanationDialog(
                    activity, updateResp, updateDialog,
                    ResUtil.getString(R.string.permission_storage_title),
                    ResUtil.getString(R.string.permission_storage_desc)
                )
                // The explanation dialog continues to downloadApk on its own once both permissions
                // are granted.
                return
            } else {
                downloadApk(activity, updateDialog, updateResp.url, getFileNameFromUrl(updateResp.url))
            }
        } else {
            val fileName = getFileNameFromUrl(updateResp.url)
            downloadApk(activity, updateDialog, updateResp.url, fileName)
        }
    }

    private fun downloadApk(activity: AppCompatActivity, updateDialog: BaseCommonDialog?, url: String, fileName: String) {
        // Reuses the update dialog. The cancel button is removed and the upgrade button becomes a
        // disabled downloading label for the rest of the download.
        updateDialog?.negativeBtn(null)
            ?.positiveBtn(ResUtil.getString(com.oblebex.rider.lib_sdk_china.R.string.download_ing), enable = false)

        LogHelper.logd(TAG, "downloadApk fileName:$fileName url:$url")
        val downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // Any earlier file with the same name is deleted so that the path the receiver later reads
        // points at this download.
        val oldFile = File(downloadDir, fileName)
        if (oldFile.exists()) {
            oldFile.delete()
            LogHelper.logd(TAG, "旧文件已删除:${oldFile.absolutePath}")
        }

        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setTitle("下载更新")
            setDescription("正在下载新版本应用...")
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            setMimeType("application/vnd.android.package-archive")
        }

        val dm = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloadId = dm.enqueue(request)

        // On API 33 and above the receiver is registered with an explicit export flag; older
        // versions pass 0, meaning no flags.
        val exported = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Context.RECEIVER_EXPORTED
        } else {
            0
        }

        // lateinit because the receiver and the destroy observer each refer to the other.
        lateinit var destroyObserver: LifecycleEventObserver
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                // Completion broadcasts for other downloads are ignored; an intent without the
                // extra gives -1.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) {
                    // Both the receiver and the observer are removed first, so this download
                    // triggers at most one install.
                    activity.unregisterReceiver(this)
                    activity.lifecycle.removeObserver(destroyObserver)
                    val apkFile = File(downloadDir, fileName)
                    installApk(activity, apkFile)
                }
            }
        }
        // If the activity is destroyed before the download finishes, the receiver is unregistered
        // and no install follows.
        destroyObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                activity.unregisterReceiver(receiver)
            }
        }
        // Registration happens after enqueue, so downloadId is already known when the comparison
        // runs.
        activity.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), exported)
        activity.lifecycle.addObserver(destroyObserver)

    }

    private fun getFileNameFromUrl(url: String): String {
        // Takes the last path segment: a URL ending in /files/app-v2.apk gives app-v2.apk. A URL
        // with no path falls back to release.apk.
        return Uri.parse(url).lastPathSegment ?: "release.apk"
    }

    /**
     * 显示对话框解释为什么需要存储权限,并提供申请权限按钮。
     */
    private fun showPermissionExplanationDialog(activity: AppCompatActivity, updateResp: AppUpdateResp, updateDialog: BaseCommonDialog?, title: String, desc: String) {
        // The negative label is null here, so the only choice offered leads to the system
        // permission request.
        BaseCommonDialog.create(activity)
            .title(title)
            .subTitle(desc)
            .negativeBtn(null)
            .positiveBtn(ResUtil.getString(R.string.permission_grant)) { _, _ ->
                PermissionX.init(activity)
                    .permissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .request { allGranted, _, _ ->
                        if (allGranted) {
                            downloadApk(activity, updateDialog, updateResp.url, getFileNameFromUrl(updateResp.url))
                        } else {
                            // A refusal of either permission leads to a dialog that offers to open
                            // the app settings.
                            showStorageDeny(activity)
                        }
                    }
            }.show()
    }

    private fun showStorageDeny(activity: AppCompatActivity) {
        showStorageDenyDialog(activity)
    }

    private fun showStorageDenyDialog(activity: FragmentActivity) {
        // The negative button has a label but no handler, while the positive button opens the
        // app's system settings.
        BaseCommonDialog.create(activity).apply {
            icon(R.drawable.file)
            title(ResUtil.getString(R.string.storage_permission_title))
            subTitle(ResUtil.getString(R.string.storage_permission_desc))
            negativeBtn(ResUtil.getString(R.string.not_open_temperary))
            positiveBtn(ResUtil.getString(R.string.permission_go_setting)) { _, _ ->
                PermissionUtil.openAppSettings(activity)
            }
            show()
        }
    }

    @Suppress("DEPRECATION")
    private fun isSignedLikeInstalledApp(context: Context, apkFile: File): Boolean {
        val pm = context.packageManager
        // API 28 and above read SigningInfo; older versions read the deprecated signatures array.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageManager.GET_SIGNING_CERTIFICATES
        } else {
            PackageManager.GET_SIGNATURES
        }
        // An archive that cannot be parsed counts as a mismatch.
        val archive = pm.getPackageArchiveInfo(apkFile.absolutePath, flags) ?: return false
        // The APK must declare the same package name as the running app.
        if (archive.packageName != context.packageName) return false
        val installed = pm.getPackageInfo(context.packageName, flags)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val archiveInfo = archive.signingInfo ?: return false
            val installedInfo = installed.signingInfo ?: return false
            // For a single-signer APK the certificate history is used, so a rotated key still
            // lists the older certificate that the installed app may carry.
            val archiveSigners = if (archiveInfo.hasMultipleSigners()) {
                archiveInfo.apkContentsSigners
            } else {
                archiveInfo.signingCertificateHistory
            }
            val installedSigners = installedInfo.apkContentsSigners
            if (archiveSigners.isNullOrEmpty() || installedSigners.isNullOrEmpty()) return false
            // Every current signer of the installed app must appear among the archive's signers.
            // The archive may contain extra signers.
            return installedSigners.all { it in archiveSigners }
        }
        val archiveSigs = archive.signatures ?: return false
        val installedSigs = installed.signatures ?: return false
        // Before API 28 the two signature sets must be exactly equal, and an empty archive set
        // never matches.
        return archiveSigs.isNotEmpty() && archiveSigs.toSet() == installedSigs.toSet()
    }

    fun installApk(activity: AppCompatActivity, apkFile: File) {
        // A missing file or a signer mismatch is only logged, and no installer is opened.
        if (!apkFile.exists() || !isSignedLikeInstalledApp(activity, apkFile)) {
            LogHelper.loge(TAG, "installApk signature mismatch:${apkFile.absolutePath}")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // The authority must match a FileProvider configured for the app with packageName +
        // ".fileProvider"; otherwise getUriForFile throws.
        val apkUri: Uri = FileProvider.getUriForFile(
            activity, activity.packageName + ".fileProvider", apkFile
        )
        // Lets the installer read the content URI, because it cannot open the file path itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive")
        activity.startActivity(intent)
    }
}
