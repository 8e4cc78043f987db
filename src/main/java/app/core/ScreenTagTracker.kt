/*
 * Builds screen tags from the current activity's fragment tree, records them in the shared chunk
 * state, and rotates that state between snapshots. captureFragmentManager has to run before
 * trackScreen, because trackScreen reads the lateinit currentFragmentManager. It also stores the
 * activity name that buildScreenTag may use as the base name. trackScreen builds at most one tag
 * per tracker, and only when tracking is enabled and the call is not after synchronization.
 * syncTags copies the chunk's current tags and screen names into the previous lists and then
 * clears the current ones.
 */
package app.core

import android.app.Activity
import android.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.cache.WeakCache
import app.config.ConfigRepository
import app.fragments.FragmentUtils
import app.lifecycle.FragmentLifecycleDataProvider
import app.settings.Settings as SettingsRepository
import io.sentry.hints.i_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class ScreenTagTracker(
  private val fragmentDataHash: i_2,
  private val fragmentLifecycleDataProvider: FragmentLifecycleDataProvider,
  private val managerHelper: WeakCache,
  private val stateHolder: ScreenTagStateHolder
) {

  /**
   * Starts with one empty-string entry; buildScreenTag appends every tag it records, and nothing
   * removes them.
   */
  private val screenTags = arrayListOf(
    ""
  )

  private val enabled: Boolean = true

  /**
   * Cleared by the first trackScreen call that passes the enabled check and is not after
   * synchronization; later calls only update currentScreenName.
   */
  private var firstTrack: Boolean = true
  private var currentScreenName: String = "unknown"
  private lateinit var currentFragmentManager: FragmentManager

  val fragmentTagState: ScreenTagStateHolder get() = stateHolder
  val fragmentLocator: FragmentLifecycleDataProvider get() = fragmentLifecycleDataProvider
  /**
   * Each read creates a new MutableStateFlow holding the name at that moment, so collectors never
   * see later changes.
   */
  val currentScreen: StateFlow<String?> get() = MutableStateFlow(currentScreenName)

  /**
   * Copies tags and screenNames into previousTags and previousScreenNames, then clears tags,
   * screenNames and currentEntries. Tags and screen names are gathered into the visible list only
   * when synced is false on entry, and synced always ends false.
   */
  fun syncTags(activity: Activity) {
    val chunk = stateHolder.chunkState
    val tags = chunk.tags
    val allFragments = chunk.activeScreen
    if (tags.isNotEmpty()) {
      Pair(tags[tags.size - 1], allFragments)
    }
    val visibleScreenTagList = mutableListOf<String>()
    if (stateHolder.synced == false) {
      visibleScreenTagList.apply {
        addAll(tags)
        addAll(chunk.screenNames)
      }.also {
        stateHolder.synced = true
      }
    }
    stateHolder.previousTags.apply {
      clear()
    }
    stateHolder.previousScreenNames.apply {
      clear()
    }
    stateHolder.previousTags.addAll(tags)
    stateHolder.previousScreenNames.addAll(chunk.screenNames)
    val visibleScreen = ArrayList(visibleScreenTagList)
    // With tags [a] and screenNames [Home], the list has two items, so both go into visibleTags
    // and each maps to activeScreen in tagScreens. A single item is skipped.
    if (visibleScreen.isNotEmpty() && visibleScreen.size > 1) {
      chunk.visibleTags.addAll(visibleScreen)
      visibleScreen.forEach {
        chunk.tagScreens.put(it, allFragments)
      }
    }
    stateHolder.synced = false
    chunk.screenNames.clear()
    tags.clear()
    chunk.currentEntries.clear()
    // carriedTags are cleared unless keepCarriedTags is true; the return only skips that clear.
    if (chunk.carriedTags.isNotEmpty()) {
      when (chunk.keepCarriedTags) {
        true -> return
        else -> chunk.carriedTags.clear()
      }
    }
  }

  /**
   * Does nothing unless TrackingUtils.isFragment is true. Any exception is caught, including the
   * !! on a null fragmentManager, and in that case no tag is recorded.
   */
  fun buildScreenTag(fragmentManager: FragmentManager?, screenTagName: String?) {
    try {
      if (!TrackingUtils.isFragment) return
      val lifecycleDataProvider = fragmentLifecycleDataProvider

      // True when there is a dialog fragment or more than one visible fragment; only then does the
      // tag also go into dialogTags.
      val hasDialogFragments =
        fragmentManager != null &&
          (lifecycleDataProvider.hasDialogFragment(fragmentManager) ||
            lifecycleDataProvider.visibleFragmentCount(fragmentManager) > 1)

      var newScreenName = managerHelper.activityName as String?
      val chunk = stateHolder.chunkState
      // The base name is the chunk's first screen name, else the activity name stored by
      // captureFragmentManager, else an empty string.
      val firstScreenName = chunk.screenNames?.getOrNull(0)
      if (firstScreenName != null) {
        newScreenName = firstScreenName
      } else {
        if (newScreenName == null) newScreenName = ""
      }
      val tagBuilder = StringBuilder(newScreenName)

      val fragmentInfo = FragmentInfo()
      val fragmentNames = lifecycleDataProvider.fragmentMap(fragmentManager)

      fragmentInfo.screenName = tagBuilder.toString()

      val fragTagList: MutableList<ScreenTagEntry> = ArrayList()

      // Each top-level fragment that has a child fragment manager adds one entry collected from
      // its children; fragments without one are skipped.
      val allfrags = fragmentManager!!.fragments
      for (eachFragment in allfrags) {
        // Lazily create the shared config provider
        if (ConfigProvider.instance == null) {
          if (SettingsRepository.instance == null) {
            SettingsRepository.instance = SettingsRepository()
          }
          val settingsRepository = SettingsRepository.instance!!
          if (ConfigRepository.instance == null) {
            ConfigRepository.instance = ConfigRepository()
          }
          val configRepository = ConfigRepository.instance!!
          ConfigProvider.instance = ConfigProvider(settingsRepository, configRepository)
        }
        val configProvider = ConfigProvider.instance!!
        configProvider.fragmentUtils()
        val childFragmentManager = FragmentUtils.childFragmentManagerOf(eachFragment) ?: continue
        val fragments = childFragmentManager.fragments
        val iteratedFrags = TrackingUtils.collectFragmentTags(fragments, eachFragment, fragmentNames)
        fragTagList.add(iteratedFrags)
      }

      fragmentInfo.children = fragTagList
      // The hash input is the serialized fragment info when a dialog fragment is present,
      // otherwise the screenTagName passed in.
      val screenTagToBeBuilt = when {
        lifecycleDataProvider.hasDialogFragment(fragmentManager) == true -> fragmentInfo.toString()
        else -> screenTagName
      }

      val rawScreenHash = fragmentDataHash.a(screenTagToBeBuilt)
      TrackingUtils.logTag(this)
      fragmentInfo.children!!.size
      // Only a non-empty children list gets the suffix, e.g. Home becomes Home_ followed by the
      // value from fragmentDataHash.a. Screens whose fragments have no child managers keep the
      // bare base name.
      if (fragmentInfo.children!!.isNotEmpty()) {
        tagBuilder.append("_")
        tagBuilder.append(rawScreenHash)
      }
      TrackingUtils.logTag(this)
      fragmentInfo.children!!.size
      val screenTag = tagBuilder.toString()
      screenTags.add(screenTag)

      if (hasDialogFragments) {
        chunk.dialogTags.add(screenTag)
      }

      // The tag is recorded globally, then stored with its FragmentInfo as a ScreenTagEntry in
      // tagEntries.
      WeakCache.recordScreenTag(screenTag)

      val entry =
        ScreenTagEntry().apply {
          this.tag = screenTag
          this.info = fragmentInfo
        }
      chunk.tagEntries.add(entry)
    } catch (e: Exception) {
      TrackingUtils.logTag(this)
      e.message
    }
  }

  fun trackScreen(screenTagName: String, afterSynchronization: Boolean) {
    // Updated before the enabled check, so the name changes even when tracking is off.
    currentScreenName = screenTagName
    // Lazily create the shared config provider
    if (ConfigProvider.instance == null) {
      if (SettingsRepository.instance == null) {
        SettingsRepository.instance = SettingsRepository()
      }
      val settingsRepository = SettingsRepository.instance!!
      if (ConfigRepository.instance == null) {
        ConfigRepository.instance = ConfigRepository()
      }
      val configRepository = ConfigRepository.instance!!
      ConfigProvider.instance = ConfigProvider(settingsRepository, configRepository)
    }
    val configProvider = ConfigProvider.instance!!
    // When tracking is disabled, firstTrack stays true, so a later enabled call can still build
    // the first tag.
    if (!configProvider.trackingConfig().enabled) {
      return
    }

    if (firstTrack && !afterSynchronization) {
      TrackingUtils.logTag(this)
      firstTrack = false
      try {
        // Reading currentFragmentManager throws if captureFragmentManager never stored one. The
        // catch only prints it, and since firstTrack is already false, there is no retry.
        buildScreenTag(currentFragmentManager, screenTagName)
      } catch (exception: Exception) {
        exception.printStackTrace()
      }
    }
  }

  /**
   * The activity name is stored for every activity, but the fragment manager only for
   * FragmentActivity instances. For any other activity, the previous manager is kept.
   */
  fun captureFragmentManager(fragmentActivity: Activity) {
    val activityName = fragmentActivity.javaClass.simpleName
    managerHelper.activityName = activityName

    if (fragmentActivity is FragmentActivity) {
      val fragmentManager = fragmentActivity.supportFragmentManager
      this.currentFragmentManager = fragmentManager
    }
  }
}
