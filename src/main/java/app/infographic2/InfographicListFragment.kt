/*
 * Shows infographics in a staggered grid and handles item callbacks: sharing text through a
 * chooser, opening a stored PDF or image, downloading it when it is absent and the device is
 * online, and recording likes. The view model comes lazily from the host activity through the
 * injected factory, so onAttach injects first and then observes the model's list data and section
 * title. initRecyclerView sets the column count from the screen width, and saveSectionState
 * reloads data for the current section title.
 */
package app.infographic2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.api2.ApiEndpoints
import app.base.BaseFragment
import app.binding.ViewModelFactory
import app.infographic.InfographicAdapter
import app.infographic.InfographicListener
import app.infographics.InfographicsStore.InfographicsData.Infographic
import app.model.ShareContent
import app.pdf.PdfHelper
import app.preferences.MaterialType
import app.report.ResourceIdReportTask
import app.report.ResourceReportTask
import app.sections.SectionPagingViewModel
import app.storage.AppStorage
import app.transfer.TransferManager
import com.garritia.selmetro.app.R
import com.garritia.selmetro.app.background.ConnectivityReceiver
import com.squareup.picasso.Picasso
import app.injection.FragmentInjection
import java.io.File
import java.util.LinkedHashMap
import javax.inject.Inject


class InfographicListFragment : BaseFragment(), InfographicListener {


    @Inject
    lateinit var viewModelHolder: Picasso

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var _recyclerView: RecyclerView
    lateinit var progressBar: ProgressBar
    /**
     * Insertion-ordered map; in this class it is only emptied, by clearCache.
     */
    private val itemCache = LinkedHashMap<Any, Any?>()

    var adapter: InfographicAdapter? = null
    /**
     * Activity-scoped, so fragments of the same activity asking for this class share one instance;
     * lazy also keeps a null result, so a first read while detached leaves it null for this
     * fragment's lifetime.
     */
    val viewModel: SectionPagingViewModel? by lazy {
        activity?.let {
            ViewModelProvider(it, viewModelFactory).get(SectionPagingViewModel::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_infographic_list
    }

    /**
     * Sends the item's subject and message as plain text and lets the user pick the receiving app.
     */
    override fun onItemDetails(item: ShareContent) {

        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, item.subject)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, item.message)
        startActivity(Intent.createChooser(sharingIntent, "Share Via"))

    }

    override fun onItemDelete(infographic: Infographic) {

                val loc = infographic.fileLoc

                // The file name is the part after the last slash, e.g. ".../docs/a%20b.pdf" gives
                // "a%20b.pdf".
                val photo = loc.substring(loc.lastIndexOf("/") + 1)
                var fileImages: File
                // PDFs are looked up in app storage with "%20" turned into spaces ("a b.pdf"); any
                // other file is looked up by its raw name in a fixed folder on external storage.
                if (loc.contains(".pdf"))
                    fileImages = AppStorage.getFile(MaterialType.OPEN_RESOURCES, photo.replace("%20", " "))
                else {
                    val directory = File(Environment.getExternalStorageDirectory().toString() + "/SelmeTro/images/")

                    fileImages = File(directory, photo)
                }

                // A file already on disk is opened; otherwise it is downloaded, and only then is a
                // view reported.
                if (fileImages.exists()) {
                    Toast.makeText(
                        activity,
                        "Opening File", Toast.LENGTH_SHORT
                    ).show()
                    try {
                            if (loc.contains(".pdf")) {
                                PdfHelper.openFromLibrary(
                                    activity, File(fileImages.absolutePath),
                                    infographic.title, MaterialType.OPEN_RESOURCES, "infographics", infographic.id.toString()
                                )
                            } else {
                                // Up to API 23 the image is broadcast to the media scanner and
                                // then shown through a system viewer; newer versions hand the file
                                // to PdfHelper.openImage.
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                                    val contentUri = Uri.fromFile(File(fileImages.absolutePath))
                                    intent.data = contentUri
                                    activity?.sendBroadcast(intent)
                                    val intent1 = Intent(Intent.ACTION_VIEW, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                                    intent1.setDataAndType(Uri.parse(contentUri.toString()), "image/*")
                                    activity?.startActivity(intent1)
                                } else {
                                    PdfHelper.openImage(File(fileImages.absolutePath), activity)
                                }
                            }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        showMessage("Unable to open file.")
                    } catch (e: OutOfMemoryError) {
                        showMessage("Out of memory.")
                    }

                } else {
                    // Without a connection nothing is downloaded or reported; the user only sees
                    // the no-internet message.
                    if (ConnectivityReceiver.isConnected()) {
                        showMessage("Downloading...")
                        if (loc.contains(".pdf")) {
                            PdfHelper.downloadFile(
                                activity, MaterialType.OPEN_RESOURCES,
                                loc, getString(R.string.infographics) + " - " + infographic.title,
                                "infographics", infographic.id.toString()
                            )
                        } else {
                            TransferManager.download(
                                activity, ApiEndpoints.infographicsFolder + photo,
                                ApiEndpoints.s3BucketName
                            )
                        }
                        // The view is reported for both PDF and image downloads.
                        ResourceReportTask().execute("infographics", infographic.id.toString(), "INFOGRAPHICS")

                        infographic.view = infographic.view + "1"

                        // Notify adapter data set changed
                        adapter?.notifyDataSetChanged()
                    } else {
                        showMessage(resources.getString(R.string.no_internet_connection))
                    }
                }

    }

    override fun onItemLiked(infographic: Infographic) {

        // The isLike guard makes repeated taps on a liked item neither report again nor add to the
        // count.
        if (!infographic.isLike) {


            infographic.markLiked()

            ResourceIdReportTask().execute("INFOGRAPHICS", infographic.id.toString())

            infographic.totalLike = infographic.totalLike + 1

        }
    }

    override fun saveSectionState() {
        super.saveSectionState()
        // After the base save, data is reloaded with the current section title passed under
        // "SectionName".
        viewModel?.let {
            val bundle = Bundle()
            bundle.putString("SectionName", it.sectionTitle.value)
            it.loadData(bundle)
        }
    }

    override fun initRecyclerView(view: View?) {
        view?.apply {

            _recyclerView = findViewById(R.id.recyclerView) as RecyclerView
            progressBar = findViewById(com.ralronia.aegis.R.id.progressBar)
        }

        context?.let {
            val dm = it.resources.displayMetrics
            val dpi = dm.widthPixels / dm.density
            // Width in dp divided by 180, rounded: 1080 px at density 3.0 is 360 dp, 2.0 + 0.5
            // gives 2 columns; 1200 px at density 2.0 is 600 dp, 3.33 + 0.5 gives 3.
            val spanCount = (dpi / 180 + 0.5).toInt() // +0.5 for correct rounding to int.

            _recyclerView.layoutManager = StaggeredGridLayoutManager(spanCount,StaggeredGridLayoutManager.VERTICAL)

        }
    }


    override fun onAttach(context: Context) {
        // Injection must come before the viewModel read below, because its lazy block uses
        // viewModelFactory and an unset lateinit throws on access.
        FragmentInjection.inject(this)
        super.onAttach(context)
        viewModel?.let {
            // Both observers are tied to this fragment's lifecycle, so they stop getting updates
            // once it is destroyed.
            it.liveData.observe(this, InfographicsObserver(this, it))
            it.sectionTitle.observe(this, SectionNameObserver(this, it))

        }

    }

    override fun clearCache() {
        itemCache.clear()
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
