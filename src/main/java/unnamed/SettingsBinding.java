/*
 * Gathers the settings screen's widgets from an inflated layout into one object whose public final
 * fields hold the views directly. The static bind method asks AndroidUtils.findViewByIdInTree for
 * each required id in turn, always starting from the same root view, and casts each result to the
 * widget class the code expects. Each successful null check opens the next nested block, so the
 * first null ends the sequence and control drops to a single NullPointerException that names that
 * id's resource. When every lookup succeeds, bind passes the views positionally to the
 * constructor, which only stores them. A binding returned by bind therefore has every id-found
 * field non-null, and its root field is the root view itself.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.drasatix.player.settings.SmartFocusScrollView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;
import com.drasatix.player.settings.SmartFocusScrollView;

/**
 * Holds one public final reference per stored view plus the root, so code that has a binding reads
 * widgets from fields and never searches again. The class is final, has no setters, and its only
 * behavior lives in bind, so each field keeps the view it was constructed with for the object's
 * whole life. Views point to their parent and context, so keeping a binding keeps the whole
 * inflated hierarchy reachable. As with any Android view, the widgets it exposes are meant to be
 * changed only on the thread that created that hierarchy.
 */
public final class SettingsBinding {
    /**
     * The root view bind was given, cast to LinearLayout; it is the only field not found through
     * an id lookup. bind makes that cast last, inside the constructor call, after every id lookup
     * has succeeded. A root of any other class therefore passes all the id checks and only then
     * fails with ClassCastException, not with the "Missing required view" exception, so the two
     * kinds of failure point to different layout problems.
     */
    public final LinearLayout rootLayout;
    /**
     * Declared as Button, so the element with id btn_add_epg must be Button or a subclass, such as
     * the AppCompatButton that the AppCompat inflater substitutes for a plain Button tag. A plain
     * TextView or an ImageButton with that id fails the cast in bind with ClassCastException
     * before the null check is reached, because the cast runs first and only null passes any cast
     * unharmed.
     */
    public final Button addEpgButton;
    public final Button addPlaylistButton;
    public final Button globalLogoClearButton;
    public final Button globalLogoPickButton;
    public final Button refreshEpgButton;
    /**
     * Typed as TextView although the neighbouring reset controls are Buttons; the type mirrors the
     * cast bind applies to btn_reset_key_bindings. Any TextView subclass, Button included, is
     * accepted in the layout, and callers can still attach a click handler because
     * setOnClickListener belongs to View. Only Button-specific members would need a further cast,
     * which fails if the element really is a plain TextView.
     */
    public final TextView resetKeyBindingsView;
    public final Button resetPlayerColorsButton;
    public final Button resetPlayerSizesButton;
    /**
     * Same situation as resetKeyBindingsView: the cast in bind is to TextView, so the layout
     * element may be a TextView or any subclass of it. Changing this field's type to Button would
     * also require changing the constructor parameter and the cast together, and would then reject
     * a layout that keeps a plain TextView here.
     */
    public final TextView resetThemeColorsView;
    /**
     * First of the SwitchCompat fields. SwitchCompat is the androidx.appcompat class and is
     * distinct from the platform android.widget.Switch; both derive from CompoundButton but
     * neither from the other, so each matching element must be SwitchCompat or a subclass, even
     * where its id begins with cb_, and a CheckBox or platform Switch there fails the cast in
     * bind. This class sets no checked state and registers no OnCheckedChangeListener, so both
     * come from the layout XML or from code that uses the binding.
     */
    public final SwitchCompat afrSwitch;
    public final SwitchCompat audioNormalSwitch;
    public final SwitchCompat audioPassthroughSwitch;
    public final SwitchCompat autoFailoverSwitch;
    public final SwitchCompat autostartSwitch;
    public final SwitchCompat backgroundPreviewSwitch;
    public final SwitchCompat cleanNamesSwitch;
    public final SwitchCompat eac3Switch;
    public final SwitchCompat epgDeepMatchingSwitch;
    public final SwitchCompat fastZappingSwitch;
    public final SwitchCompat forceHardwareSwitch;
    public final SwitchCompat hideSeparatorsSwitch;
    public final SwitchCompat invertZapSwitch;
    public final SwitchCompat logoCacheSwitch;
    public final SwitchCompat logoGrayscaleSwitch;
    public final SwitchCompat loopInGroupSwitch;
    public final SwitchCompat loudnessEqualizerSwitch;
    public final SwitchCompat playlistRefreshOnStartSwitch;
    public final SwitchCompat radarEnableSwitch;
    public final SwitchCompat showChannelNumbersSwitch;
    public final SwitchCompat showChannelPreviewSwitch;
    public final SwitchCompat showPlaylistInGroupsSwitch;
    public final SwitchCompat showStreamHealthSwitch;
    public final SwitchCompat sortByTvgChnoSwitch;
    public final SwitchCompat timeoutsMasterSwitch;
    public final SwitchCompat toneMappingSwitch;
    public final SwitchCompat tunnelingSwitch;
    public final SwitchCompat vodGroupsAlphaSortSwitch;
    public final SwitchCompat voiceControlSwitch;
    public final SwitchCompat xmlLogosSwitch;
    /**
     * EditText fields expose the live widget, so getText reads whatever is typed at the moment of
     * the call, not a value captured when bind ran. Nothing here sets initial text, input type,
     * hints or a text watcher; bind checks only that a view with the id exists and is an EditText,
     * so empty or malformed content never affects whether binding succeeds.
     */
    public final EditText cleanTermsField;
    public final EditText globalLogoPathField;
    public final EditText radarKeywordsField;
    /**
     * LinearLayout found by id left_pane. bind separately requires left_pane_scroll to be present
     * as a ScrollView before it returns; since the two are looked up independently from the root,
     * the code does not check that one contains the other, and changing that nesting in XML does
     * not affect binding as long as both ids and classes remain.
     */
    public final LinearLayout leftPane;
    public final LinearLayout llBackupContent;
    /**
     * These content containers are plain LinearLayouts to which bind adds no children and sets no
     * orientation, so their contents and direction are whatever the XML declares until code using
     * the binding adds views. LinearLayout defaults to horizontal orientation when
     * android:orientation is omitted, which matters if rows are added at runtime to a container
     * whose XML leaves the attribute out: the rows would line up side by side rather than stacked.
     */
    public final LinearLayout llScheduledRecordingsContent;
    public final LinearLayout llSeriesTimersContent;
    /**
     * Menu entries are typed as TextView, so a TextView, Button, CheckedTextView or any other
     * TextView subclass with the matching menu_item_ id passes the cast. bind touches no state on
     * them, sets no listener, selection or focus order, and does not tie any entry to the menu
     * container fields further down; any such link is made by code that uses the binding.
     */
    public final TextView appearanceMenuItem;
    public final TextView backupSubMenuItem;
    public final TextView controlsMenuItem;
    public final TextView controlsNavMenuItem;
    public final TextView designThemeMenuItem;
    public final TextView deviceInfoMenuItem;
    public final TextView epgMenuItem;
    public final TextView kidsModeMenuItem;
    public final TextView licensesMenuItem;
    public final TextView networkBufferMenuItem;
    public final TextView playbackMenuItem;
    public final TextView playerColorsMenuItem;
    public final TextView playerSizesMenuItem;
    public final TextView playlistNamesMenuItem;
    public final TextView playlistsMenuItem;
    public final TextView profilesMenuItem;
    public final TextView recordingMenuItem;
    public final TextView remoteSupportMenuItem;
    public final TextView scheduledRecordingsMenuItem;
    public final TextView seriesTimersMenuItem;
    public final TextView smartRadarMenuItem;
    public final TextView storageMenuItem;
    public final TextView videoAudioMenuItem;
    /**
     * leftPane, middlePane and rightPane are all plain LinearLayouts. Each lookup in bind is given
     * rootView rather than an already found pane as its starting point, so moving a view from one
     * pane to another in the layout does not by itself change which field receives it.
     */
    public final LinearLayout middlePane;
    public final LinearLayout rightPane;
    /**
     * No adapter and no LayoutManager are attached here. A RecyclerView with no LayoutManager lays
     * out no items at all, so the code that first uses epgSourcesList or playlistsList must supply
     * both, unless the layout XML names a layoutManager attribute for it.
     */
    public final RecyclerView epgSourcesList;
    public final RecyclerView playlistsList;
    /**
     * bind reads these SeekBars but configures nothing on them; max, min and current progress come
     * from the XML or later code. When nothing sets max, the ProgressBar default of 100 applies,
     * so progress runs from 0 to 100. No change listener is attached here, so no TextView in this
     * binding is updated when a bar moves unless other code does it.
     */
    public final SeekBar dialogTransparencySeekBar;
    public final SeekBar overlayRoundingSeekBar;
    public final SeekBar overlayTransparencySeekBar;
    /**
     * The menu container fields use three different classes: LinearLayout, SmartFocusScrollView
     * and NestedScrollView. Each field type must equal both the cast in bind and the class of the
     * element in the layout. Replacing settings_appearance_menu's LinearLayout with a scroll view
     * in XML, for example, requires changing this field, the constructor parameter and the cast
     * together, or bind throws ClassCastException.
     */
    public final LinearLayout appearanceMenu;
    public final SmartFocusScrollView backupMenu;
    public final LinearLayout controlsMenu;
    public final SmartFocusScrollView controlsNavMenu;
    public final SmartFocusScrollView designThemeMenu;
    public final SmartFocusScrollView epgEditForm;
    /**
     * The only NestedScrollView in the binding, from androidx.core. It does not derive from
     * android.widget.ScrollView, nor does ScrollView derive from it; both extend FrameLayout. Code
     * that wants to treat this field together with a ScrollView can share only FrameLayout or
     * ViewGroup as the common type.
     */
    public final NestedScrollView epgMenu;
    public final SmartFocusScrollView networkBufferMenu;
    public final LinearLayout playbackMenu;
    public final SmartFocusScrollView playerColorsMenu;
    public final SmartFocusScrollView playerSizesMenu;
    public final SmartFocusScrollView playlistEditForm;
    public final SmartFocusScrollView playlistNamesMenu;
    public final LinearLayout playlistsMenu;
    public final SmartFocusScrollView recordingMenu;
    public final SmartFocusScrollView scheduledRecordingsMenu;
    public final SmartFocusScrollView seriesTimersMenu;
    public final SmartFocusScrollView smartRadarMenu;
    public final LinearLayout storageMenu;
    public final SmartFocusScrollView videoAudioMenu;
    /**
     * No adapter is set on any Spinner here. Until one is, getSelectedItem returns null and
     * getSelectedItemPosition returns AdapterView.INVALID_POSITION, which is -1, so code reading a
     * Spinner before its adapter is installed must handle both. Installing an adapter or a
     * selection later may fire an OnItemSelectedListener, which this class never registers.
     */
    public final Spinner bufferSpinner;
    public final Spinner colorChannelEpgTimeSpinner;
    public final Spinner colorChannelEpgTitleSpinner;
    public final Spinner colorChannelsSpinner;
    public final Spinner colorDetailsSpinner;
    public final Spinner colorEpgSpinner;
    public final Spinner colorEpgTimeSpinner;
    public final Spinner colorGroupsSpinner;
    public final Spinner colorOverlayChannelSpinner;
    public final Spinner colorOverlayProgramSpinner;
    public final Spinner colorOverlayTimeSpinner;
    public final Spinner colorProgressBarSpinner;
    public final Spinner designThemeSpinner;
    public final Spinner epgRetentionSpinner;
    public final Spinner historyMaxEntriesSpinner;
    /**
     * keyCenterSpinner through keyMenuSpinner are consecutive Spinner parameters of the
     * constructor. If two of them are swapped in bind's call, the code still compiles and each
     * field quietly holds the other key's view. The only check is that each argument name in the
     * call lines up with the parameter at the same position.
     */
    public final Spinner keyCenterSpinner;
    public final Spinner keyCenterLongSpinner;
    public final Spinner keyChDownSpinner;
    public final Spinner keyChUpSpinner;
    public final Spinner keyDpadDownSpinner;
    public final Spinner keyDpadLeftSpinner;
    public final Spinner keyDpadRightSpinner;
    public final Spinner keyDpadUpSpinner;
    public final Spinner keyDpadUpLongSpinner;
    public final Spinner keyMenuSpinner;
    public final Spinner liveEdgeSpinner;
    public final Spinner overlayEpgSpinner;
    public final Spinner overlayInfoSpinner;
    public final Spinner overlayQuickSpinner;
    public final Spinner sizeChannelEpgSpinner;
    public final Spinner sizeChannelsSpinner;
    public final Spinner sizeDetailsSpinner;
    public final Spinner sizeEpgSpinner;
    public final Spinner sizeGroupsSpinner;
    public final Spinner sizeLogoChannelSpinner;
    public final Spinner sizeOverlayChannelSpinner;
    public final Spinner sizeOverlayNextSpinner;
    public final Spinner sizeOverlayProgramSpinner;
    public final Spinner sizeOverlayTimeSpinner;
    public final Spinner subtitleLanguageSpinner;
    public final Spinner timeoutAudioSyncSpinner;
    public final Spinner timeoutAutoSwitchSpinner;
    public final Spinner timeoutFullEpgSpinner;
    public final Spinner timeoutMenuDrawerSpinner;
    public final Spinner timeoutMeshSyncSpinner;
    public final Spinner timeoutRecordingSpinner;
    public final Spinner timeoutSleepTimerSpinner;
    public final Spinner timeoutTrackSelectionSpinner;
    public final Spinner zappingModeSpinner;
    /**
     * The sw_ and switch_ switches come after the Spinners because their ids sort after spinner_
     * in bind's lookup sequence; every stored field follows that sequence. Field order has no
     * effect at runtime, but keeping it aligned makes the constructor's parameter list, its
     * assignments and bind's argument list easy to compare line by line.
     */
    public final SwitchCompat peLiveSwitch;
    public final SwitchCompat pePreferM3uLogosSwitch;
    public final SwitchCompat peUseProviderEpgSwitch;
    public final SwitchCompat peVodSwitch;
    public final SwitchCompat textOutlineSwitch;
    /**
     * Start of the TextView fields from tv_ ids, the last run of lookups in bind. Their text is
     * whatever the layout declares until code using the binding sets it; bind reads nothing from
     * them and writes nothing to them, so a label that shows stale or placeholder text after
     * binding has not been updated by any code here.
     */
    public final TextView currentTimezoneView;
    public final TextView dialogTransparencyValueView;
    public final TextView headerControlsView;
    public final TextView headerGlobalLogoPathView;
    public final TextView headerKeyBindingsView;
    public final TextView headerNetworkView;
    public final TextView headerOverlayTimeoutsView;
    public final TextView headerPlaylistView;
    public final TextView headerRecordingView;
    public final TextView headerSmartRadarView;
    public final TextView headerVideoView;
    public final TextView menuControlsView;
    public final TextView menuNetworkView;
    public final TextView menuPlaylistView;
    public final TextView menuRecordingView;
    public final TextView menuSmartRadarView;
    public final TextView menuVideoView;
    public final TextView overlayRoundingValueView;
    public final TextView overlayTransparencyValueView;
    public final TextView settingsTitleView;
    public final TextView subHeaderCountdownsView;
    public final TextView subHeaderDialogsView;
    public final TextView subHeaderOverlaysView;
    public final TextView subHeaderViewsView;
    public final TextView titleAppearanceView;
    public final TextView titleControlsView;
    public final TextView titleDesignView;
    public final TextView titleEpgView;
    public final TextView titleFontSizesView;
    public final TextView titlePlaybackView;
    public final TextView titlePlaylistsView;
    public final TextView titleStorageView;
    public final TextView titleTextColorsView;

    /**
     * Stores each argument in the field of the same name and does nothing else: no null check, no
     * listener, no change to any view. bind is the caller in view here and passes only non-null
     * views, but a different caller could pass null and the field would simply hold it. Parameters
     * are matched by position, and the long runs of same-typed parameters (SwitchCompat, Spinner,
     * TextView) mean a swapped pair compiles and binds, say, keyChDownSpinner to the view of
     * spinner_key_ch_up.
     */
    public SettingsBinding(
            LinearLayout rootLayout,
            Button addEpgButton,
            Button addPlaylistButton,
            Button globalLogoClearButton,
            Button globalLogoPickButton,
            Button refreshEpgButton,
            TextView resetKeyBindingsView,
            Button resetPlayerColorsButton,
            Button resetPlayerSizesButton,
            TextView resetThemeColorsView,
            SwitchCompat afrSwitch,
            SwitchCompat audioNormalSwitch,
            SwitchCompat audioPassthroughSwitch,
            SwitchCompat autoFailoverSwitch,
            SwitchCompat autostartSwitch,
            SwitchCompat backgroundPreviewSwitch,
            SwitchCompat cleanNamesSwitch,
            SwitchCompat eac3Switch,
            SwitchCompat epgDeepMatchingSwitch,
            SwitchCompat fastZappingSwitch,
            SwitchCompat forceHardwareSwitch,
            SwitchCompat hideSeparatorsSwitch,
            SwitchCompat invertZapSwitch,
            SwitchCompat logoCacheSwitch,
            SwitchCompat logoGrayscaleSwitch,
            SwitchCompat loopInGroupSwitch,
            SwitchCompat loudnessEqualizerSwitch,
            SwitchCompat playlistRefreshOnStartSwitch,
            SwitchCompat radarEnableSwitch,
            SwitchCompat showChannelNumbersSwitch,
            SwitchCompat showChannelPreviewSwitch,
            SwitchCompat showPlaylistInGroupsSwitch,
            SwitchCompat showStreamHealthSwitch,
            SwitchCompat sortByTvgChnoSwitch,
            SwitchCompat timeoutsMasterSwitch,
            SwitchCompat toneMappingSwitch,
            SwitchCompat tunnelingSwitch,
            SwitchCompat vodGroupsAlphaSortSwitch,
            SwitchCompat voiceControlSwitch,
            SwitchCompat xmlLogosSwitch,
            EditText cleanTermsField,
            EditText globalLogoPathField,
            EditText radarKeywordsField,
            LinearLayout leftPane,
            LinearLayout llBackupContent,
            LinearLayout llScheduledRecordingsContent,
            LinearLayout llSeriesTimersContent,
            TextView appearanceMenuItem,
            TextView backupSubMenuItem,
            TextView controlsMenuItem,
            TextView controlsNavMenuItem,
            TextView designThemeMenuItem,
            TextView deviceInfoMenuItem,
            TextView epgMenuItem,
            TextView kidsModeMenuItem,
            TextView licensesMenuItem,
            TextView networkBufferMenuItem,
            TextView playbackMenuItem,
            TextView playerColorsMenuItem,
            TextView playerSizesMenuItem,
            TextView playlistNamesMenuItem,
            TextView playlistsMenuItem,
            TextView profilesMenuItem,
            TextView recordingMenuItem,
            TextView remoteSupportMenuItem,
            TextView scheduledRecordingsMenuItem,
            TextView seriesTimersMenuItem,
            TextView smartRadarMenuItem,
            TextView storageMenuItem,
            TextView videoAudioMenuItem,
            LinearLayout middlePane,
            LinearLayout rightPane,
            RecyclerView epgSourcesList,
            RecyclerView playlistsList,
            SeekBar dialogTransparencySeekBar,
            SeekBar overlayRoundingSeekBar,
            SeekBar overlayTransparencySeekBar,
            LinearLayout appearanceMenu,
            SmartFocusScrollView backupMenu,
            LinearLayout controlsMenu,
            SmartFocusScrollView controlsNavMenu,
            SmartFocusScrollView designThemeMenu,
            SmartFocusScrollView epgEditForm,
            NestedScrollView epgMenu,
            SmartFocusScrollView networkBufferMenu,
            LinearLayout playbackMenu,
            SmartFocusScrollView playerColorsMenu,
            SmartFocusScrollView playerSizesMenu,
            SmartFocusScrollView playlistEditForm,
            SmartFocusScrollView playlistNamesMenu,
            LinearLayout playlistsMenu,
            SmartFocusScrollView recordingMenu,
            SmartFocusScrollView scheduledRecordingsMenu,
            SmartFocusScrollView seriesTimersMenu,
            SmartFocusScrollView smartRadarMenu,
            LinearLayout storageMenu,
            SmartFocusScrollView videoAudioMenu,
            Spinner bufferSpinner,
            Spinner colorChannelEpgTimeSpinner,
            Spinner colorChannelEpgTitleSpinner,
            Spinner colorChannelsSpinner,
            Spinner colorDetailsSpinner,
            Spinner colorEpgSpinner,
            Spinner colorEpgTimeSpinner,
            Spinner colorGroupsSpinner,
            Spinner colorOverlayChannelSpinner,
            Spinner colorOverlayProgramSpinner,
            Spinner colorOverlayTimeSpinner,
            Spinner colorProgressBarSpinner,
            Spinner designThemeSpinner,
            Spinner epgRetentionSpinner,
            Spinner historyMaxEntriesSpinner,
            Spinner keyCenterSpinner,
            Spinner keyCenterLongSpinner,
            Spinner keyChDownSpinner,
            Spinner keyChUpSpinner,
            Spinner keyDpadDownSpinner,
            Spinner keyDpadLeftSpinner,
            Spinner keyDpadRightSpinner,
            Spinner keyDpadUpSpinner,
            Spinner keyDpadUpLongSpinner,
            Spinner keyMenuSpinner,
            Spinner liveEdgeSpinner,
            Spinner overlayEpgSpinner,
            Spinner overlayInfoSpinner,
            Spinner overlayQuickSpinner,
            Spinner sizeChannelEpgSpinner,
            Spinner sizeChannelsSpinner,
            Spinner sizeDetailsSpinner,
            Spinner sizeEpgSpinner,
            Spinner sizeGroupsSpinner,
            Spinner sizeLogoChannelSpinner,
            Spinner sizeOverlayChannelSpinner,
            Spinner sizeOverlayNextSpinner,
            Spinner sizeOverlayProgramSpinner,
            Spinner sizeOverlayTimeSpinner,
            Spinner subtitleLanguageSpinner,
            Spinner timeoutAudioSyncSpinner,
            Spinner timeoutAutoSwitchSpinner,
            Spinner timeoutFullEpgSpinner,
            Spinner timeoutMenuDrawerSpinner,
            Spinner timeoutMeshSyncSpinner,
            Spinner timeoutRecordingSpinner,
            Spinner timeoutSleepTimerSpinner,
            Spinner timeoutTrackSelectionSpinner,
            Spinner zappingModeSpinner,
            SwitchCompat peLiveSwitch,
            SwitchCompat pePreferM3uLogosSwitch,
            SwitchCompat peUseProviderEpgSwitch,
            SwitchCompat peVodSwitch,
            SwitchCompat textOutlineSwitch,
            TextView currentTimezoneView,
            TextView dialogTransparencyValueView,
            TextView headerControlsView,
            TextView headerGlobalLogoPathView,
            TextView headerKeyBindingsView,
            TextView headerNetworkView,
            TextView headerOverlayTimeoutsView,
            TextView headerPlaylistView,
            TextView headerRecordingView,
            TextView headerSmartRadarView,
            TextView headerVideoView,
            TextView menuControlsView,
            TextView menuNetworkView,
            TextView menuPlaylistView,
            TextView menuRecordingView,
            TextView menuSmartRadarView,
            TextView menuVideoView,
            TextView overlayRoundingValueView,
            TextView overlayTransparencyValueView,
            TextView settingsTitleView,
            TextView subHeaderCountdownsView,
            TextView subHeaderDialogsView,
            TextView subHeaderOverlaysView,
            TextView subHeaderViewsView,
            TextView titleAppearanceView,
            TextView titleControlsView,
            TextView titleDesignView,
            TextView titleEpgView,
            TextView titleFontSizesView,
            TextView titlePlaybackView,
            TextView titlePlaylistsView,
            TextView titleStorageView,
            TextView titleTextColorsView) {
        // When called from bind this is rootView itself after its LinearLayout cast, so rootLayout
        // is the very object handed to bind, and every other field holds a view found by a lookup
        // that started from it.
        this.rootLayout = rootLayout;
        this.addEpgButton = addEpgButton;
        this.addPlaylistButton = addPlaylistButton;
        this.globalLogoClearButton = globalLogoClearButton;
        this.globalLogoPickButton = globalLogoPickButton;
        this.refreshEpgButton = refreshEpgButton;
        this.resetKeyBindingsView = resetKeyBindingsView;
        this.resetPlayerColorsButton = resetPlayerColorsButton;
        this.resetPlayerSizesButton = resetPlayerSizesButton;
        this.resetThemeColorsView = resetThemeColorsView;
        this.afrSwitch = afrSwitch;
        this.audioNormalSwitch = audioNormalSwitch;
        this.audioPassthroughSwitch = audioPassthroughSwitch;
        this.autoFailoverSwitch = autoFailoverSwitch;
        this.autostartSwitch = autostartSwitch;
        this.backgroundPreviewSwitch = backgroundPreviewSwitch;
        this.cleanNamesSwitch = cleanNamesSwitch;
        this.eac3Switch = eac3Switch;
        this.epgDeepMatchingSwitch = epgDeepMatchingSwitch;
        this.fastZappingSwitch = fastZappingSwitch;
        this.forceHardwareSwitch = forceHardwareSwitch;
        this.hideSeparatorsSwitch = hideSeparatorsSwitch;
        this.invertZapSwitch = invertZapSwitch;
        this.logoCacheSwitch = logoCacheSwitch;
        this.logoGrayscaleSwitch = logoGrayscaleSwitch;
        this.loopInGroupSwitch = loopInGroupSwitch;
        this.loudnessEqualizerSwitch = loudnessEqualizerSwitch;
        this.playlistRefreshOnStartSwitch = playlistRefreshOnStartSwitch;
        this.radarEnableSwitch = radarEnableSwitch;
        this.showChannelNumbersSwitch = showChannelNumbersSwitch;
        this.showChannelPreviewSwitch = showChannelPreviewSwitch;
        this.showPlaylistInGroupsSwitch = showPlaylistInGroupsSwitch;
        this.showStreamHealthSwitch = showStreamHealthSwitch;
        this.sortByTvgChnoSwitch = sortByTvgChnoSwitch;
        this.timeoutsMasterSwitch = timeoutsMasterSwitch;
        this.toneMappingSwitch = toneMappingSwitch;
        this.tunnelingSwitch = tunnelingSwitch;
        this.vodGroupsAlphaSortSwitch = vodGroupsAlphaSortSwitch;
        this.voiceControlSwitch = voiceControlSwitch;
        this.xmlLogosSwitch = xmlLogosSwitch;
        this.cleanTermsField = cleanTermsField;
        this.globalLogoPathField = globalLogoPathField;
        this.radarKeywordsField = radarKeywordsField;
        // Assignments run in parameter order, but none reads another field or has side effects, so
        // their relative order does not matter. What matters is that each right-hand name matches
        // its field: the compiler accepts a field set from a wrong parameter of the same type.
        this.leftPane = leftPane;
        this.llBackupContent = llBackupContent;
        this.llScheduledRecordingsContent = llScheduledRecordingsContent;
        this.llSeriesTimersContent = llSeriesTimersContent;
        this.appearanceMenuItem = appearanceMenuItem;
        this.backupSubMenuItem = backupSubMenuItem;
        this.controlsMenuItem = controlsMenuItem;
        this.controlsNavMenuItem = controlsNavMenuItem;
        this.designThemeMenuItem = designThemeMenuItem;
        this.deviceInfoMenuItem = deviceInfoMenuItem;
        this.epgMenuItem = epgMenuItem;
        this.kidsModeMenuItem = kidsModeMenuItem;
        this.licensesMenuItem = licensesMenuItem;
        this.networkBufferMenuItem = networkBufferMenuItem;
        this.playbackMenuItem = playbackMenuItem;
        this.playerColorsMenuItem = playerColorsMenuItem;
        this.playerSizesMenuItem = playerSizesMenuItem;
        this.playlistNamesMenuItem = playlistNamesMenuItem;
        this.playlistsMenuItem = playlistsMenuItem;
        this.profilesMenuItem = profilesMenuItem;
        this.recordingMenuItem = recordingMenuItem;
        this.remoteSupportMenuItem = remoteSupportMenuItem;
        this.scheduledRecordingsMenuItem = scheduledRecordingsMenuItem;
        this.seriesTimersMenuItem = seriesTimersMenuItem;
        this.smartRadarMenuItem = smartRadarMenuItem;
        this.storageMenuItem = storageMenuItem;
        this.videoAudioMenuItem = videoAudioMenuItem;
        this.middlePane = middlePane;
        this.rightPane = rightPane;
        this.epgSourcesList = epgSourcesList;
        this.playlistsList = playlistsList;
        this.dialogTransparencySeekBar = dialogTransparencySeekBar;
        this.overlayRoundingSeekBar = overlayRoundingSeekBar;
        this.overlayTransparencySeekBar = overlayTransparencySeekBar;
        this.appearanceMenu = appearanceMenu;
        this.backupMenu = backupMenu;
        this.controlsMenu = controlsMenu;
        this.controlsNavMenu = controlsNavMenu;
        this.designThemeMenu = designThemeMenu;
        this.epgEditForm = epgEditForm;
        this.epgMenu = epgMenu;
        this.networkBufferMenu = networkBufferMenu;
        this.playbackMenu = playbackMenu;
        this.playerColorsMenu = playerColorsMenu;
        this.playerSizesMenu = playerSizesMenu;
        this.playlistEditForm = playlistEditForm;
        this.playlistNamesMenu = playlistNamesMenu;
        this.playlistsMenu = playlistsMenu;
        this.recordingMenu = recordingMenu;
        this.scheduledRecordingsMenu = scheduledRecordingsMenu;
        this.seriesTimersMenu = seriesTimersMenu;
        this.smartRadarMenu = smartRadarMenu;
        this.storageMenu = storageMenu;
        this.videoAudioMenu = videoAudioMenu;
        this.bufferSpinner = bufferSpinner;
        this.colorChannelEpgTimeSpinner = colorChannelEpgTimeSpinner;
        this.colorChannelEpgTitleSpinner = colorChannelEpgTitleSpinner;
        this.colorChannelsSpinner = colorChannelsSpinner;
        this.colorDetailsSpinner = colorDetailsSpinner;
        this.colorEpgSpinner = colorEpgSpinner;
        this.colorEpgTimeSpinner = colorEpgTimeSpinner;
        this.colorGroupsSpinner = colorGroupsSpinner;
        this.colorOverlayChannelSpinner = colorOverlayChannelSpinner;
        this.colorOverlayProgramSpinner = colorOverlayProgramSpinner;
        this.colorOverlayTimeSpinner = colorOverlayTimeSpinner;
        this.colorProgressBarSpinner = colorProgressBarSpinner;
        this.designThemeSpinner = designThemeSpinner;
        this.epgRetentionSpinner = epgRetentionSpinner;
        this.historyMaxEntriesSpinner = historyMaxEntriesSpinner;
        this.keyCenterSpinner = keyCenterSpinner;
        this.keyCenterLongSpinner = keyCenterLongSpinner;
        this.keyChDownSpinner = keyChDownSpinner;
        this.keyChUpSpinner = keyChUpSpinner;
        this.keyDpadDownSpinner = keyDpadDownSpinner;
        this.keyDpadLeftSpinner = keyDpadLeftSpinner;
        this.keyDpadRightSpinner = keyDpadRightSpinner;
        this.keyDpadUpSpinner = keyDpadUpSpinner;
        this.keyDpadUpLongSpinner = keyDpadUpLongSpinner;
        this.keyMenuSpinner = keyMenuSpinner;
        this.liveEdgeSpinner = liveEdgeSpinner;
        this.overlayEpgSpinner = overlayEpgSpinner;
        this.overlayInfoSpinner = overlayInfoSpinner;
        this.overlayQuickSpinner = overlayQuickSpinner;
        this.sizeChannelEpgSpinner = sizeChannelEpgSpinner;
        this.sizeChannelsSpinner = sizeChannelsSpinner;
        this.sizeDetailsSpinner = sizeDetailsSpinner;
        this.sizeEpgSpinner = sizeEpgSpinner;
        this.sizeGroupsSpinner = sizeGroupsSpinner;
        this.sizeLogoChannelSpinner = sizeLogoChannelSpinner;
        this.sizeOverlayChannelSpinner = sizeOverlayChannelSpinner;
        this.sizeOverlayNextSpinner = sizeOverlayNextSpinner;
        this.sizeOverlayProgramSpinner = sizeOverlayProgramSpinner;
        this.sizeOverlayTimeSpinner = sizeOverlayTimeSpinner;
        this.subtitleLanguageSpinner = subtitleLanguageSpinner;
        this.timeoutAudioSyncSpinner = timeoutAudioSyncSpinner;
        this.timeoutAutoSwitchSpinner = timeoutAutoSwitchSpinner;
        this.timeoutFullEpgSpinner = timeoutFullEpgSpinner;
        this.timeoutMenuDrawerSpinner = timeoutMenuDrawerSpinner;
        this.timeoutMeshSyncSpinner = timeoutMeshSyncSpinner;
        this.timeoutRecordingSpinner = timeoutRecordingSpinner;
        this.timeoutSleepTimerSpinner = timeoutSleepTimerSpinner;
        this.timeoutTrackSelectionSpinner = timeoutTrackSelectionSpinner;
        this.zappingModeSpinner = zappingModeSpinner;
        this.peLiveSwitch = peLiveSwitch;
        this.pePreferM3uLogosSwitch = pePreferM3uLogosSwitch;
        this.peUseProviderEpgSwitch = peUseProviderEpgSwitch;
        this.peVodSwitch = peVodSwitch;
        this.textOutlineSwitch = textOutlineSwitch;
        this.currentTimezoneView = currentTimezoneView;
        this.dialogTransparencyValueView = dialogTransparencyValueView;
        this.headerControlsView = headerControlsView;
        this.headerGlobalLogoPathView = headerGlobalLogoPathView;
        this.headerKeyBindingsView = headerKeyBindingsView;
        this.headerNetworkView = headerNetworkView;
        this.headerOverlayTimeoutsView = headerOverlayTimeoutsView;
        this.headerPlaylistView = headerPlaylistView;
        this.headerRecordingView = headerRecordingView;
        this.headerSmartRadarView = headerSmartRadarView;
        this.headerVideoView = headerVideoView;
        this.menuControlsView = menuControlsView;
        this.menuNetworkView = menuNetworkView;
        this.menuPlaylistView = menuPlaylistView;
        this.menuRecordingView = menuRecordingView;
        this.menuSmartRadarView = menuSmartRadarView;
        this.menuVideoView = menuVideoView;
        this.overlayRoundingValueView = overlayRoundingValueView;
        this.overlayTransparencyValueView = overlayTransparencyValueView;
        this.settingsTitleView = settingsTitleView;
        this.subHeaderCountdownsView = subHeaderCountdownsView;
        this.subHeaderDialogsView = subHeaderDialogsView;
        this.subHeaderOverlaysView = subHeaderOverlaysView;
        this.subHeaderViewsView = subHeaderViewsView;
        this.titleAppearanceView = titleAppearanceView;
        this.titleControlsView = titleControlsView;
        this.titleDesignView = titleDesignView;
        this.titleEpgView = titleEpgView;
        this.titleFontSizesView = titleFontSizesView;
        this.titlePlaybackView = titlePlaybackView;
        this.titlePlaylistsView = titlePlaylistsView;
        this.titleStorageView = titleStorageView;
        // Java requires every final field to be assigned exactly once before the constructor ends;
        // leaving one out or assigning one twice is a compile error. That rule is what catches an
        // incomplete assignment list when a new field is added, though it cannot catch a field set
        // from the wrong same-typed parameter.
        this.titleTextColorsView = titleTextColorsView;
    }

    // Looks up every required view in turn; id holds the last one tried, so a missing view is reported by name.
    public static SettingsBinding bind(View rootView) {
        // Holds the R.id constant of the lookup being attempted. It has no initializer because the
        // next line assigns it before any read, which satisfies Java's definite-assignment rule
        // for the single read at the throw; every path to that throw passes through at least one
        // assignment.
        int id;
        // The first id set. If btn_add_epg is absent, the finder returns null, the check below
        // fails, no other id is searched, and the exception names btn_add_epg.
        id = R.id.btn_add_epg;
        // Every lookup passes the same rootView and casts the result at once. Java allows casting
        // null to any reference type, so an absent view reaches the null check below as null,
        // while a present view of the wrong class throws ClassCastException on this line, before
        // id's name can be reported. A wrong-type element therefore never produces the "Missing
        // required view" message.
        Button addEpgButton = (Button) AndroidUtils.findViewByIdInTree(R.id.btn_add_epg, rootView);
        // Each successful check opens the next nesting level, and there is no else branch
        // anywhere, so the first null result skips every later lookup and the return. Control then
        // drops out through all enclosing blocks to the throw at the end. Example: with
        // btn_add_epg absent, none of the remaining ids is searched at all.
        if (addEpgButton != null) {
            // id is set before each lookup, not after it. That order is what makes the message
            // name the absent view: if it were set after, a null for btn_add_playlist would leave
            // id at btn_add_epg, and the exception would name a view that is actually present.
            id = R.id.btn_add_playlist;
            // The lookups follow ascending order of the id names: btn_ ids first, then cb_, et_,
            // layout_, left_, ll_, menu_item_, middle_, right_, rv_, seekbar_, settings_,
            // spinner_, sw_, switch_ and finally tv_. When several views are absent, only the
            // alphabetically first is reported; with both btn_add_playlist and tv_title_epg gone,
            // the message names btn_add_playlist, and tv_title_epg surfaces only after that one is
            // restored.
            Button addPlaylistButton = (Button) AndroidUtils.findViewByIdInTree(R.id.btn_add_playlist, rootView);
            if (addPlaylistButton != null) {
                id = R.id.btn_epge_cancel;
                // Cast to TextView rather than Button, although its id starts with btn_, so any
                // TextView subclass passes. bind requires btn_epge_cancel to be present before it
                // will return; removing it from the layout makes every bind call throw with a
                // message naming btn_epge_cancel.
                TextView epgEditCancelButton = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_epge_cancel, rootView);
                if (epgEditCancelButton != null) {
                    id = R.id.btn_epge_save;
                    // Cast to TextView like the cancel lookup above, so switching either element
                    // in XML between Button and TextView needs no code change. Turning it into an
                    // ImageButton would fail, because ImageButton derives from ImageView, not
                    // TextView.
                    TextView epgEditSaveButton = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_epge_save, rootView);
                    if (epgEditSaveButton != null) {
                        id = R.id.btn_global_logo_clear;
                        // Cast to Button. An icon-only ImageButton here would throw
                        // ClassCastException even though it is clickable, since ImageButton is not
                        // a Button subclass; the button classes AppCompat substitutes during
                        // inflation extend Button and pass.
                        Button globalLogoClearButton = (Button) AndroidUtils.findViewByIdInTree(R.id.btn_global_logo_clear, rootView);
                        if (globalLogoClearButton != null) {
                            id = R.id.btn_global_logo_pick;
                            Button globalLogoPickButton = (Button) AndroidUtils.findViewByIdInTree(R.id.btn_global_logo_pick, rootView);
                            if (globalLogoPickButton != null) {
                                id = R.id.btn_pe_cancel;
                                // The pe_ controls (btn_pe_, et_pe_, layout_pe_, sw_pe_ and tv_pe_
                                // ids) are all required. Every resource variant of this layout,
                                // such as a landscape or large-screen version, must contain each
                                // id checked in bind, because the same bind runs whichever variant
                                // was inflated.
                                TextView peCancelButton = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_pe_cancel, rootView);
                                if (peCancelButton != null) {
                                    id = R.id.btn_pe_hidden_groups;
                                    // Cast to TextView; bind does nothing with it beyond requiring
                                    // it, so its click handling, if any, is set up by code outside
                                    // this class or in the layout XML.
                                    TextView peHiddenGroupsButton = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_pe_hidden_groups, rootView);
                                    if (peHiddenGroupsButton != null) {
                                        id = R.id.btn_pe_save;
                                        TextView peSaveButton = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_pe_save, rootView);
                                        if (peSaveButton != null) {
                                            id = R.id.btn_rec_grant_permission;
                                            // A Button cast like the other btn_ lookups. Whether
                                            // this control is visible or enabled does not matter
                                            // to bind: a view set to GONE in XML is still in the
                                            // tree and still satisfies the check.
                                            Button recGrantPermissionButton = (Button) AndroidUtils.findViewByIdInTree(R.id.btn_rec_grant_permission, rootView);
                                            if (recGrantPermissionButton != null) {
                                                id = R.id.btn_refresh_epg;
                                                // Looked up as Button after btn_rec_grant_permission
                                                // because "ref" sorts after "rec": 'f' follows 'c'.
                                                // Keeping new ids in this alphabetical position
                                                // keeps the reported failure predictable.
                                                Button refreshEpgButton = (Button) AndroidUtils.findViewByIdInTree(R.id.btn_refresh_epg, rootView);
                                                if (refreshEpgButton != null) {
                                                    id = R.id.btn_reset_key_bindings;
                                                    TextView resetKeyBindingsView = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_reset_key_bindings, rootView);
                                                    if (resetKeyBindingsView != null) {
                                                        id = R.id.btn_reset_player_colors;
                                                        // resetPlayerColorsButton and resetPlayerSizesButton
                                                        // are both cast to Button, while the reset lookups
                                                        // just before and after them cast to TextView. Each
                                                        // cast must match its own element's class in the
                                                        // layout, not the btn_ prefix of the id.
                                                        Button resetPlayerColorsButton = (Button) AndroidUtils.findViewByIdInTree(R.id.btn_reset_player_colors, rootView);
                                                        if (resetPlayerColorsButton != null) {
                                                            id = R.id.btn_reset_player_sizes;
                                                            Button resetPlayerSizesButton = (Button) AndroidUtils.findViewByIdInTree(R.id.btn_reset_player_sizes, rootView);
                                                            if (resetPlayerSizesButton != null) {
                                                                id = R.id.btn_reset_theme_colors;
                                                                TextView resetThemeColorsView = (TextView) AndroidUtils.findViewByIdInTree(R.id.btn_reset_theme_colors, rootView);
                                                                if (resetThemeColorsView != null) {
                                                                    id = R.id.btn_setup_smb;
                                                                    // Required as a Button; if the layout drops
                                                                    // btn_setup_smb, bind throws naming it even though
                                                                    // every earlier btn_ view was found.
                                                                    Button setupSmbButton = (Button) AndroidUtils.findViewByIdInTree(R.id.btn_setup_smb, rootView);
                                                                    if (setupSmbButton != null) {
                                                                        id = R.id.btn_setup_webdav;
                                                                        // Last of the btn_ lookups. A null here ends the
                                                                        // sequence with id at btn_setup_webdav, and every
                                                                        // cb_ switch after it is never searched.
                                                                        Button setupWebdavButton = (Button) AndroidUtils.findViewByIdInTree(R.id.btn_setup_webdav, rootView);
                                                                        if (setupWebdavButton != null) {
                                                                            id = R.id.cb_afr;
                                                                            // From here through cb_xml_logos every cb_ id is
                                                                            // cast to SwitchCompat. A null here, with all btn_
                                                                            // views already found, reports cb_afr; a
                                                                            // ClassCastException on this line instead means an
                                                                            // element with that id exists but is some other
                                                                            // CompoundButton.
                                                                            SwitchCompat afrSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_afr, rootView);
                                                                            if (afrSwitch != null) {
                                                                                id = R.id.cb_audio_normal;
                                                                                // cb_audio_normal and cb_audio_passthrough are
                                                                                // looked up independently; bind neither reads nor
                                                                                // enforces any relation between their checked
                                                                                // states.
                                                                                SwitchCompat audioNormalSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_audio_normal, rootView);
                                                                                if (audioNormalSwitch != null) {
                                                                                    id = R.id.cb_audio_passthrough;
                                                                                    SwitchCompat audioPassthroughSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_audio_passthrough, rootView);
                                                                                    if (audioPassthroughSwitch != null) {
                                                                                        id = R.id.cb_auto_failover;
                                                                                        SwitchCompat autoFailoverSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_auto_failover, rootView);
                                                                                        if (autoFailoverSwitch != null) {
                                                                                            id = R.id.cb_autostart;
                                                                                            SwitchCompat autostartSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_autostart, rootView);
                                                                                            if (autostartSwitch != null) {
                                                                                                id = R.id.cb_background_preview;
                                                                                                SwitchCompat backgroundPreviewSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_background_preview, rootView);
                                                                                                if (backgroundPreviewSwitch != null) {
                                                                                                // From this lookup on, indentation stays at one
                                                                                                // level while each if still opens a new block; the
                                                                                                // matching closing braces are stacked together
                                                                                                // before the throw. Adding or removing a lookup
                                                                                                // anywhere in this run means adding or removing both
                                                                                                // an if and one of those closing braces, or the
                                                                                                // method no longer compiles.
                                                                                                id = R.id.cb_clean_names;
                                                                                                SwitchCompat cleanNamesSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_clean_names, rootView);
                                                                                                if (cleanNamesSwitch != null) {
                                                                                                id = R.id.cb_eac3;
                                                                                                // Worked trace: if every view up to cb_clean_names
                                                                                                // exists but cb_eac3 does not, id becomes
                                                                                                // R.id.cb_eac3, the finder returns null, this if
                                                                                                // fails, control leaves every enclosing block, and
                                                                                                // the throw builds its message from
                                                                                                // getResourceName(R.id.cb_eac3), ending in
                                                                                                // id/cb_eac3.
                                                                                                SwitchCompat eac3Switch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_eac3, rootView);
                                                                                                if (eac3Switch != null) {
                                                                                                id = R.id.cb_epg_deep_matching;
                                                                                                SwitchCompat epgDeepMatchingSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_epg_deep_matching, rootView);
                                                                                                if (epgDeepMatchingSwitch != null) {
                                                                                                id = R.id.cb_fast_zapping;
                                                                                                SwitchCompat fastZappingSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_fast_zapping, rootView);
                                                                                                if (fastZappingSwitch != null) {
                                                                                                id = R.id.cb_force_hardware;
                                                                                                // Same SwitchCompat rule: a platform Switch,
                                                                                                // CheckBox or ToggleButton given this id fails the
                                                                                                // cast, because those derive from CompoundButton
                                                                                                // separately from SwitchCompat.
                                                                                                SwitchCompat forceHardwareSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_force_hardware, rootView);
                                                                                                if (forceHardwareSwitch != null) {
                                                                                                id = R.id.cb_hide_separators;
                                                                                                SwitchCompat hideSeparatorsSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_hide_separators, rootView);
                                                                                                if (hideSeparatorsSwitch != null) {
                                                                                                id = R.id.cb_invert_zap;
                                                                                                SwitchCompat invertZapSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_invert_zap, rootView);
                                                                                                if (invertZapSwitch != null) {
                                                                                                id = R.id.cb_logo_cache;
                                                                                                SwitchCompat logoCacheSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_logo_cache, rootView);
                                                                                                if (logoCacheSwitch != null) {
                                                                                                id = R.id.cb_logo_grayscale;
                                                                                                SwitchCompat logoGrayscaleSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_logo_grayscale, rootView);
                                                                                                if (logoGrayscaleSwitch != null) {
                                                                                                id = R.id.cb_loop_in_group;
                                                                                                // cb_loop_in_group sorts after cb_logo_grayscale and
                                                                                                // before cb_loudness_equalizer because the
                                                                                                // comparison is letter by letter: "logo" before
                                                                                                // "loop" since 'g' precedes 'o', and "loop" before
                                                                                                // "loud" since 'o' precedes 'u'.
                                                                                                SwitchCompat loopInGroupSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_loop_in_group, rootView);
                                                                                                if (loopInGroupSwitch != null) {
                                                                                                id = R.id.cb_loudness_equalizer;
                                                                                                SwitchCompat loudnessEqualizerSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_loudness_equalizer, rootView);
                                                                                                if (loudnessEqualizerSwitch != null) {
                                                                                                id = R.id.cb_playlist_refresh_on_start;
                                                                                                SwitchCompat playlistRefreshOnStartSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_playlist_refresh_on_start, rootView);
                                                                                                if (playlistRefreshOnStartSwitch != null) {
                                                                                                id = R.id.cb_radar_enable;
                                                                                                SwitchCompat radarEnableSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_radar_enable, rootView);
                                                                                                if (radarEnableSwitch != null) {
                                                                                                id = R.id.cb_show_channel_numbers;
                                                                                                SwitchCompat showChannelNumbersSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_show_channel_numbers, rootView);
                                                                                                if (showChannelNumbersSwitch != null) {
                                                                                                id = R.id.cb_show_channel_preview;
                                                                                                SwitchCompat showChannelPreviewSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_show_channel_preview, rootView);
                                                                                                if (showChannelPreviewSwitch != null) {
                                                                                                id = R.id.cb_show_playlist_in_groups;
                                                                                                SwitchCompat showPlaylistInGroupsSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_show_playlist_in_groups, rootView);
                                                                                                if (showPlaylistInGroupsSwitch != null) {
                                                                                                id = R.id.cb_show_stream_health;
                                                                                                // Like every switch here, only presence and class
                                                                                                // are checked; a switch that is disabled or set to
                                                                                                // GONE in XML still satisfies bind.
                                                                                                SwitchCompat showStreamHealthSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_show_stream_health, rootView);
                                                                                                if (showStreamHealthSwitch != null) {
                                                                                                id = R.id.cb_sort_by_tvg_chno;
                                                                                                SwitchCompat sortByTvgChnoSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_sort_by_tvg_chno, rootView);
                                                                                                if (sortByTvgChnoSwitch != null) {
                                                                                                id = R.id.cb_timeouts_master;
                                                                                                // Looked up like any other switch; bind sets no
                                                                                                // relation between this switch and the timeout_
                                                                                                // Spinners found later. Any enabling or disabling of
                                                                                                // other views from its state is done by code that
                                                                                                // uses the binding.
                                                                                                SwitchCompat timeoutsMasterSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_timeouts_master, rootView);
                                                                                                if (timeoutsMasterSwitch != null) {
                                                                                                id = R.id.cb_tone_mapping;
                                                                                                SwitchCompat toneMappingSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_tone_mapping, rootView);
                                                                                                if (toneMappingSwitch != null) {
                                                                                                id = R.id.cb_tunneling;
                                                                                                SwitchCompat tunnelingSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_tunneling, rootView);
                                                                                                if (tunnelingSwitch != null) {
                                                                                                id = R.id.cb_vod_groups_alpha_sort;
                                                                                                SwitchCompat vodGroupsAlphaSortSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_vod_groups_alpha_sort, rootView);
                                                                                                if (vodGroupsAlphaSortSwitch != null) {
                                                                                                id = R.id.cb_voice_control;
                                                                                                SwitchCompat voiceControlSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_voice_control, rootView);
                                                                                                if (voiceControlSwitch != null) {
                                                                                                id = R.id.cb_xml_logos;
                                                                                                // Last cb_ lookup. With every switch found, the
                                                                                                // sequence moves on to the EditText lookups; a null
                                                                                                // here reports cb_xml_logos.
                                                                                                SwitchCompat xmlLogosSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.cb_xml_logos, rootView);
                                                                                                if (xmlLogosSwitch != null) {
                                                                                                id = R.id.et_clean_terms;
                                                                                                // Cast to EditText, so AutoCompleteTextView or
                                                                                                // AppCompatEditText pass, while a plain TextView
                                                                                                // with this id fails the cast even though EditText
                                                                                                // itself extends TextView.
                                                                                                EditText cleanTermsField = (EditText) AndroidUtils.findViewByIdInTree(R.id.et_clean_terms, rootView);
                                                                                                if (cleanTermsField != null) {
                                                                                                id = R.id.et_epge_interval;
                                                                                                // Required like the other et_epge_ fields. bind
                                                                                                // reads no text from any EditText, so an empty or
                                                                                                // non-numeric value never affects whether binding
                                                                                                // succeeds; parsing and validation, if any, happen
                                                                                                // in code that uses the fields.
                                                                                                EditText epgEditIntervalField = (EditText) AndroidUtils.findViewByIdInTree(R.id.et_epge_interval, rootView);
                                                                                                if (epgEditIntervalField != null) {
                                                                                                id = R.id.et_epge_name;
                                                                                                EditText epgEditNameField = (EditText) AndroidUtils.findViewByIdInTree(R.id.et_epge_name, rootView);
                                                                                                if (epgEditNameField != null) {
                                                                                                id = R.id.et_epge_offset;
                                                                                                EditText epgEditOffsetField = (EditText) AndroidUtils.findViewByIdInTree(R.id.et_epge_offset, rootView);
                                                                                                if (epgEditOffsetField != null) {
                                                                                                id = R.id.et_epge_url;
                                                                                                EditText epgEditUrlField = (EditText) AndroidUtils.findViewByIdInTree(R.id.et_epge_url, rootView);
                                                                                                if (epgEditUrlField != null) {
                                                                                                id = R.id.et_global_logo_path;
                                                                                                // et_global_logo_path sorts after every et_epge_ id
                                                                                                // because "g" follows "e", and before the et_pe_ ids
                                                                                                // because "g" precedes "p".
                                                                                                EditText globalLogoPathField = (EditText) AndroidUtils.findViewByIdInTree(R.id.et_global_logo_path, rootView);
                                                                                                if (globalLogoPathField != null) {
                                                                                                id = R.id.et_pe_epg;
                                                                                                // Start of the et_pe_ lookups. The exception reports
                                                                                                // the first absent one in alphabetical order: epg,
                                                                                                // filter, interval, name, offset, pass,
                                                                                                // playlist_interval, url, user.
                                                                                                EditText peEpgField = (EditText) AndroidUtils.findViewByIdInTree(R.id.et_pe_epg, rootView);
                                                                                                if (peEpgField != null) {
                                                                                                id = R.id.et_pe_filter;
                                                                                                EditText peFilterField = (EditText) AndroidUtils.findViewByIdInTree(R.id.et_pe_filter, rootView);
                                                                                                if (peFilterField != null) {
                                                                                                id = R.id.et_pe_interval;
                                                                                                EditText peIntervalField = (EditText) AndroidUtils.findViewByIdInTree(R.id.et_pe_interval, rootView);
                                                                                                if (peIntervalField != null) {
                                                                                                id = R.id.et_pe_name;
                                                                                                EditText peNameField = (EditText) AndroidUtils.findViewByIdInTree(R.id.et_pe_name, rootView);
                                                                                                if (peNameField != null) {
                                                                                                id = R.id.et_pe_offset;
                                                                                                EditText peOffsetField = (EditText) AndroidUtils.findViewByIdInTree(R.id.et_pe_offset, rootView);
                                                                                                if (peOffsetField != null) {
                                                                                                id = R.id.et_pe_pass;
                                                                                                // Checked only for existence and class; bind does
                                                                                                // not inspect inputType, so whether this field masks
                                                                                                // its text is decided entirely by the layout.
                                                                                                EditText pePassField = (EditText) AndroidUtils.findViewByIdInTree(R.id.et_pe_pass, rootView);
                                                                                                if (pePassField != null) {
                                                                                                id = R.id.et_pe_playlist_interval;
                                                                                                // et_pe_playlist_interval sorts after et_pe_pass
                                                                                                // because "pas" precedes "pla" ('s' against 'l' is
                                                                                                // not reached; 'a' precedes 'l' at the third
                                                                                                // letter).
                                                                                                EditText pePlaylistIntervalField = (EditText) AndroidUtils.findViewByIdInTree(R.id.et_pe_playlist_interval, rootView);
                                                                                                if (pePlaylistIntervalField != null) {
                                                                                                id = R.id.et_pe_url;
                                                                                                EditText peUrlField = (EditText) AndroidUtils.findViewByIdInTree(R.id.et_pe_url, rootView);
                                                                                                if (peUrlField != null) {
                                                                                                id = R.id.et_pe_user;
                                                                                                // et_pe_user comes after et_pe_url: "url" precedes
                                                                                                // "use" because 'r' precedes 's'.
                                                                                                EditText peUserField = (EditText) AndroidUtils.findViewByIdInTree(R.id.et_pe_user, rootView);
                                                                                                if (peUserField != null) {
                                                                                                id = R.id.et_radar_keywords;
                                                                                                // Last EditText lookup; the layout_ lookups that
                                                                                                // follow cast to LinearLayout.
                                                                                                EditText radarKeywordsField = (EditText) AndroidUtils.findViewByIdInTree(R.id.et_radar_keywords, rootView);
                                                                                                if (radarKeywordsField != null) {
                                                                                                id = R.id.layout_pe_epg_sync;
                                                                                                // Cast to LinearLayout, so a FrameLayout or
                                                                                                // RelativeLayout with this id fails, while
                                                                                                // LinearLayout subclasses such as RadioGroup,
                                                                                                // TableLayout or TableRow pass.
                                                                                                LinearLayout playlistEpgSyncSettingsLayout = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.layout_pe_epg_sync, rootView);
                                                                                                if (playlistEpgSyncSettingsLayout != null) {
                                                                                                id = R.id.layout_pe_switches;
                                                                                                LinearLayout playlistSwitchesLayout = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.layout_pe_switches, rootView);
                                                                                                if (playlistSwitchesLayout != null) {
                                                                                                id = R.id.layout_pe_sync;
                                                                                                // layout_pe_sync follows layout_pe_switches because
                                                                                                // "sw" precedes "sy", 'w' before 'y'.
                                                                                                LinearLayout playlistSyncSettingsLayout = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.layout_pe_sync, rootView);
                                                                                                if (playlistSyncSettingsLayout != null) {
                                                                                                id = R.id.left_pane;
                                                                                                // A null here reports left_pane. "left_pane" sorts
                                                                                                // after every layout_ id because "la" precedes "le".
                                                                                                LinearLayout leftPane = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.left_pane, rootView);
                                                                                                if (leftPane != null) {
                                                                                                id = R.id.left_pane_scroll;
                                                                                                // Cast to android.widget.ScrollView. Neither
                                                                                                // NestedScrollView nor HorizontalScrollView derives
                                                                                                // from ScrollView, so replacing this element with
                                                                                                // either in XML would need this cast changed,
                                                                                                // otherwise bind throws ClassCastException.
                                                                                                ScrollView leftPaneScroll = (ScrollView) AndroidUtils.findViewByIdInTree(R.id.left_pane_scroll, rootView);
                                                                                                if (leftPaneScroll != null) {
                                                                                                id = R.id.ll_backup_content;
                                                                                                // The ll_ lookups all cast to LinearLayout;
                                                                                                // ll_backup_content, ll_scheduled_recordings_content
                                                                                                // and ll_series_timers_content are then passed to
                                                                                                // the constructor by name, in that order.
                                                                                                LinearLayout llBackupContent = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.ll_backup_content, rootView);
                                                                                                if (llBackupContent != null) {
                                                                                                id = R.id.ll_scheduled_recordings_content;
                                                                                                LinearLayout llScheduledRecordingsContent = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.ll_scheduled_recordings_content, rootView);
                                                                                                if (llScheduledRecordingsContent != null) {
                                                                                                id = R.id.ll_series_timers_content;
                                                                                                LinearLayout llSeriesTimersContent = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.ll_series_timers_content, rootView);
                                                                                                if (llSeriesTimersContent != null) {
                                                                                                id = R.id.ll_smb_list;
                                                                                                // Required as a LinearLayout; the layout must keep
                                                                                                // ll_smb_list, or bind throws naming it after all
                                                                                                // earlier views were found.
                                                                                                LinearLayout smbList = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.ll_smb_list, rootView);
                                                                                                if (smbList != null) {
                                                                                                id = R.id.ll_webdav_list;
                                                                                                // Last ll_ lookup. "ll_webdav_list" sorts after
                                                                                                // "ll_smb_list" because 'w' follows 's'.
                                                                                                LinearLayout webdavList = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.ll_webdav_list, rootView);
                                                                                                if (webdavList != null) {
                                                                                                id = R.id.menu_item_appearance;
                                                                                                // First of the menu_item_ lookups, each cast to
                                                                                                // TextView. A null anywhere in this run reports the
                                                                                                // alphabetically first absent menu entry, since
                                                                                                // later entries are never searched.
                                                                                                TextView appearanceMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_appearance, rootView);
                                                                                                if (appearanceMenuItem != null) {
                                                                                                id = R.id.menu_item_backup_sub;
                                                                                                TextView backupSubMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_backup_sub, rootView);
                                                                                                if (backupSubMenuItem != null) {
                                                                                                id = R.id.menu_item_controls;
                                                                                                TextView controlsMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_controls, rootView);
                                                                                                if (controlsMenuItem != null) {
                                                                                                id = R.id.menu_item_controls_nav;
                                                                                                // menu_item_controls_nav follows menu_item_controls
                                                                                                // because a name that is a prefix of another sorts
                                                                                                // first; the same rule puts spinner_key_center
                                                                                                // before spinner_key_center_long.
                                                                                                TextView controlsNavMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_controls_nav, rootView);
                                                                                                if (controlsNavMenuItem != null) {
                                                                                                id = R.id.menu_item_design_theme;
                                                                                                TextView designThemeMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_design_theme, rootView);
                                                                                                if (designThemeMenuItem != null) {
                                                                                                id = R.id.menu_item_device_info;
                                                                                                // menu_item_device_info follows
                                                                                                // menu_item_design_theme because "des" precedes
                                                                                                // "dev", 's' before 'v'.
                                                                                                TextView deviceInfoMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_device_info, rootView);
                                                                                                if (deviceInfoMenuItem != null) {
                                                                                                id = R.id.menu_item_epg;
                                                                                                TextView epgMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_epg, rootView);
                                                                                                if (epgMenuItem != null) {
                                                                                                id = R.id.menu_item_kids_mode;
                                                                                                TextView kidsModeMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_kids_mode, rootView);
                                                                                                if (kidsModeMenuItem != null) {
                                                                                                id = R.id.menu_item_licenses;
                                                                                                TextView licensesMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_licenses, rootView);
                                                                                                if (licensesMenuItem != null) {
                                                                                                id = R.id.menu_item_network_buffer;
                                                                                                TextView networkBufferMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_network_buffer, rootView);
                                                                                                if (networkBufferMenuItem != null) {
                                                                                                id = R.id.menu_item_playback;
                                                                                                TextView playbackMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_playback, rootView);
                                                                                                if (playbackMenuItem != null) {
                                                                                                id = R.id.menu_item_player_colors;
                                                                                                TextView playerColorsMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_player_colors, rootView);
                                                                                                if (playerColorsMenuItem != null) {
                                                                                                id = R.id.menu_item_player_sizes;
                                                                                                // menu_item_player_sizes sorts before
                                                                                                // menu_item_playlist_names because "playe" precedes
                                                                                                // "playl", 'e' before 'l'; menu_item_playback sorts
                                                                                                // before both because 'b' precedes 'e'.
                                                                                                TextView playerSizesMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_player_sizes, rootView);
                                                                                                if (playerSizesMenuItem != null) {
                                                                                                id = R.id.menu_item_playlist_names;
                                                                                                TextView playlistNamesMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_playlist_names, rootView);
                                                                                                if (playlistNamesMenuItem != null) {
                                                                                                id = R.id.menu_item_playlists;
                                                                                                TextView playlistsMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_playlists, rootView);
                                                                                                if (playlistsMenuItem != null) {
                                                                                                id = R.id.menu_item_profiles;
                                                                                                TextView profilesMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_profiles, rootView);
                                                                                                if (profilesMenuItem != null) {
                                                                                                id = R.id.menu_item_recording;
                                                                                                TextView recordingMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_recording, rootView);
                                                                                                if (recordingMenuItem != null) {
                                                                                                id = R.id.menu_item_remote_support;
                                                                                                TextView remoteSupportMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_remote_support, rootView);
                                                                                                if (remoteSupportMenuItem != null) {
                                                                                                id = R.id.menu_item_scheduled_recordings;
                                                                                                TextView scheduledRecordingsMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_scheduled_recordings, rootView);
                                                                                                if (scheduledRecordingsMenuItem != null) {
                                                                                                id = R.id.menu_item_series_timers;
                                                                                                TextView seriesTimersMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_series_timers, rootView);
                                                                                                if (seriesTimersMenuItem != null) {
                                                                                                id = R.id.menu_item_smart_radar;
                                                                                                TextView smartRadarMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_smart_radar, rootView);
                                                                                                if (smartRadarMenuItem != null) {
                                                                                                id = R.id.menu_item_storage;
                                                                                                TextView storageMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_storage, rootView);
                                                                                                if (storageMenuItem != null) {
                                                                                                id = R.id.menu_item_video_audio;
                                                                                                // Last menu_item_ lookup; a null here reports
                                                                                                // menu_item_video_audio, with every other menu entry
                                                                                                // already found.
                                                                                                TextView videoAudioMenuItem = (TextView) AndroidUtils.findViewByIdInTree(R.id.menu_item_video_audio, rootView);
                                                                                                if (videoAudioMenuItem != null) {
                                                                                                id = R.id.middle_pane;
                                                                                                // Required LinearLayout pane. Like every lookup here
                                                                                                // it starts from rootView, so the check does not
                                                                                                // depend on where the pane sits relative to
                                                                                                // left_pane.
                                                                                                LinearLayout middlePane = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.middle_pane, rootView);
                                                                                                if (middlePane != null) {
                                                                                                id = R.id.right_pane;
                                                                                                LinearLayout rightPane = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.right_pane, rootView);
                                                                                                if (rightPane != null) {
                                                                                                id = R.id.rv_epg_sources;
                                                                                                // Cast to androidx.recyclerview.widget.RecyclerView.
                                                                                                // The older support-library RecyclerView is a
                                                                                                // different class, so a layout tag naming it would
                                                                                                // fail this cast.
                                                                                                RecyclerView epgSourcesList = (RecyclerView) AndroidUtils.findViewByIdInTree(R.id.rv_epg_sources, rootView);
                                                                                                if (epgSourcesList != null) {
                                                                                                id = R.id.rv_playlists;
                                                                                                // Second RecyclerView; after it the three SeekBar
                                                                                                // lookups run, then the settings_ containers.
                                                                                                RecyclerView playlistsList = (RecyclerView) AndroidUtils.findViewByIdInTree(R.id.rv_playlists, rootView);
                                                                                                if (playlistsList != null) {
                                                                                                id = R.id.seekbar_dialog_transparency;
                                                                                                // Cast to SeekBar. AppCompatSeekBar passes, but
                                                                                                // RatingBar does not: RatingBar and SeekBar both
                                                                                                // extend AbsSeekBar, neither extends the other.
                                                                                                SeekBar dialogTransparencySeekBar = (SeekBar) AndroidUtils.findViewByIdInTree(R.id.seekbar_dialog_transparency, rootView);
                                                                                                if (dialogTransparencySeekBar != null) {
                                                                                                id = R.id.seekbar_overlay_rounding;
                                                                                                SeekBar overlayRoundingSeekBar = (SeekBar) AndroidUtils.findViewByIdInTree(R.id.seekbar_overlay_rounding, rootView);
                                                                                                if (overlayRoundingSeekBar != null) {
                                                                                                id = R.id.seekbar_overlay_transparency;
                                                                                                // seekbar_overlay_transparency follows
                                                                                                // seekbar_overlay_rounding because 't' follows 'r';
                                                                                                // all three seekbar_ ids sort before settings_
                                                                                                // because "see" precedes "set".
                                                                                                SeekBar overlayTransparencySeekBar = (SeekBar) AndroidUtils.findViewByIdInTree(R.id.seekbar_overlay_transparency, rootView);
                                                                                                if (overlayTransparencySeekBar != null) {
                                                                                                id = R.id.settings_appearance_menu;
                                                                                                // First settings_ container, cast to LinearLayout.
                                                                                                // The container lookups cast to three different
                                                                                                // classes, so check the cast on each line against
                                                                                                // the layout element before changing either.
                                                                                                LinearLayout appearanceMenu = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.settings_appearance_menu, rootView);
                                                                                                if (appearanceMenu != null) {
                                                                                                id = R.id.settings_backup_menu;
                                                                                                // SmartFocusScrollView comes from
                                                                                                // com.drasatix.player.settings. The layout element for
                                                                                                // this id must be that class or a subclass; a plain
                                                                                                // ScrollView fails the cast.
                                                                                                SmartFocusScrollView backupMenu = (SmartFocusScrollView) AndroidUtils.findViewByIdInTree(R.id.settings_backup_menu, rootView);
                                                                                                if (backupMenu != null) {
                                                                                                id = R.id.settings_controls_menu;
                                                                                                LinearLayout controlsMenu = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.settings_controls_menu, rootView);
                                                                                                if (controlsMenu != null) {
                                                                                                id = R.id.settings_controls_nav_menu;
                                                                                                // Cast to SmartFocusScrollView, while
                                                                                                // menu_item_controls' matching container
                                                                                                // settings_controls_menu just above is cast to
                                                                                                // LinearLayout; each cast follows its own element in
                                                                                                // the layout.
                                                                                                SmartFocusScrollView controlsNavMenu = (SmartFocusScrollView) AndroidUtils.findViewByIdInTree(R.id.settings_controls_nav_menu, rootView);
                                                                                                if (controlsNavMenu != null) {
                                                                                                id = R.id.settings_design_theme_menu;
                                                                                                SmartFocusScrollView designThemeMenu = (SmartFocusScrollView) AndroidUtils.findViewByIdInTree(R.id.settings_design_theme_menu, rootView);
                                                                                                if (designThemeMenu != null) {
                                                                                                id = R.id.settings_epg_edit_form;
                                                                                                // settings_epg_edit_form sorts before
                                                                                                // settings_epg_menu because 'e' precedes 'm'.
                                                                                                SmartFocusScrollView epgEditForm = (SmartFocusScrollView) AndroidUtils.findViewByIdInTree(R.id.settings_epg_edit_form, rootView);
                                                                                                if (epgEditForm != null) {
                                                                                                id = R.id.settings_epg_menu;
                                                                                                // The one NestedScrollView lookup. An
                                                                                                // android.widget.ScrollView with this id fails the
                                                                                                // cast, since ScrollView and NestedScrollView are
                                                                                                // unrelated subclasses of FrameLayout.
                                                                                                NestedScrollView epgMenu = (NestedScrollView) AndroidUtils.findViewByIdInTree(R.id.settings_epg_menu, rootView);
                                                                                                if (epgMenu != null) {
                                                                                                id = R.id.settings_network_buffer_menu;
                                                                                                SmartFocusScrollView networkBufferMenu = (SmartFocusScrollView) AndroidUtils.findViewByIdInTree(R.id.settings_network_buffer_menu, rootView);
                                                                                                if (networkBufferMenu != null) {
                                                                                                id = R.id.settings_playback_menu;
                                                                                                // Cast to LinearLayout, unlike the scroll-view
                                                                                                // containers around it; a layout change to a
                                                                                                // scrolling container here must change this cast,
                                                                                                // the field and the constructor parameter together.
                                                                                                LinearLayout playbackMenu = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.settings_playback_menu, rootView);
                                                                                                if (playbackMenu != null) {
                                                                                                id = R.id.settings_player_colors_menu;
                                                                                                SmartFocusScrollView playerColorsMenu = (SmartFocusScrollView) AndroidUtils.findViewByIdInTree(R.id.settings_player_colors_menu, rootView);
                                                                                                if (playerColorsMenu != null) {
                                                                                                id = R.id.settings_player_sizes_menu;
                                                                                                SmartFocusScrollView playerSizesMenu = (SmartFocusScrollView) AndroidUtils.findViewByIdInTree(R.id.settings_player_sizes_menu, rootView);
                                                                                                if (playerSizesMenu != null) {
                                                                                                id = R.id.settings_playlist_edit_form;
                                                                                                SmartFocusScrollView playlistEditForm = (SmartFocusScrollView) AndroidUtils.findViewByIdInTree(R.id.settings_playlist_edit_form, rootView);
                                                                                                if (playlistEditForm != null) {
                                                                                                id = R.id.settings_playlist_names_menu;
                                                                                                SmartFocusScrollView playlistNamesMenu = (SmartFocusScrollView) AndroidUtils.findViewByIdInTree(R.id.settings_playlist_names_menu, rootView);
                                                                                                if (playlistNamesMenu != null) {
                                                                                                id = R.id.settings_playlists_menu;
                                                                                                // settings_playlists_menu follows
                                                                                                // settings_playlist_names_menu because '_' sorts
                                                                                                // before 's' in plain character order; the same rule
                                                                                                // puts cb_auto_failover before cb_autostart.
                                                                                                LinearLayout playlistsMenu = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.settings_playlists_menu, rootView);
                                                                                                if (playlistsMenu != null) {
                                                                                                id = R.id.settings_recording_menu;
                                                                                                SmartFocusScrollView recordingMenu = (SmartFocusScrollView) AndroidUtils.findViewByIdInTree(R.id.settings_recording_menu, rootView);
                                                                                                if (recordingMenu != null) {
                                                                                                id = R.id.settings_scheduled_recordings_menu;
                                                                                                SmartFocusScrollView scheduledRecordingsMenu = (SmartFocusScrollView) AndroidUtils.findViewByIdInTree(R.id.settings_scheduled_recordings_menu, rootView);
                                                                                                if (scheduledRecordingsMenu != null) {
                                                                                                id = R.id.settings_series_timers_menu;
                                                                                                SmartFocusScrollView seriesTimersMenu = (SmartFocusScrollView) AndroidUtils.findViewByIdInTree(R.id.settings_series_timers_menu, rootView);
                                                                                                if (seriesTimersMenu != null) {
                                                                                                id = R.id.settings_smart_radar_menu;
                                                                                                SmartFocusScrollView smartRadarMenu = (SmartFocusScrollView) AndroidUtils.findViewByIdInTree(R.id.settings_smart_radar_menu, rootView);
                                                                                                if (smartRadarMenu != null) {
                                                                                                id = R.id.settings_storage_menu;
                                                                                                // Cast to LinearLayout; a null here reports
                                                                                                // settings_storage_menu with every earlier container
                                                                                                // already found.
                                                                                                LinearLayout storageMenu = (LinearLayout) AndroidUtils.findViewByIdInTree(R.id.settings_storage_menu, rootView);
                                                                                                if (storageMenu != null) {
                                                                                                id = R.id.settings_video_audio_menu;
                                                                                                // Last settings_ container; after it come the
                                                                                                // Spinner lookups, starting with spinner_buffer.
                                                                                                SmartFocusScrollView videoAudioMenu = (SmartFocusScrollView) AndroidUtils.findViewByIdInTree(R.id.settings_video_audio_menu, rootView);
                                                                                                if (videoAudioMenu != null) {
                                                                                                id = R.id.spinner_buffer;
                                                                                                // First Spinner lookup. AppCompatSpinner extends
                                                                                                // Spinner and passes; a ListView or other
                                                                                                // AdapterView with this id would not, since only
                                                                                                // Spinner and its subclasses match the cast.
                                                                                                Spinner bufferSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_buffer, rootView);
                                                                                                if (bufferSpinner != null) {
                                                                                                id = R.id.spinner_color_channel_epg_time;
                                                                                                // The colour Spinners run in alphabetical order:
                                                                                                // spinner_color_channel_epg_time precedes
                                                                                                // spinner_color_channel_epg_title because "tim"
                                                                                                // precedes "tit", and both precede
                                                                                                // spinner_color_channels because '_' precedes 's'.
                                                                                                Spinner colorChannelEpgTimeSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_color_channel_epg_time, rootView);
                                                                                                if (colorChannelEpgTimeSpinner != null) {
                                                                                                id = R.id.spinner_color_channel_epg_title;
                                                                                                Spinner colorChannelEpgTitleSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_color_channel_epg_title, rootView);
                                                                                                if (colorChannelEpgTitleSpinner != null) {
                                                                                                id = R.id.spinner_color_channels;
                                                                                                Spinner colorChannelsSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_color_channels, rootView);
                                                                                                if (colorChannelsSpinner != null) {
                                                                                                id = R.id.spinner_color_details;
                                                                                                Spinner colorDetailsSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_color_details, rootView);
                                                                                                if (colorDetailsSpinner != null) {
                                                                                                id = R.id.spinner_color_epg;
                                                                                                Spinner colorEpgSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_color_epg, rootView);
                                                                                                if (colorEpgSpinner != null) {
                                                                                                id = R.id.spinner_color_epg_time;
                                                                                                Spinner colorEpgTimeSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_color_epg_time, rootView);
                                                                                                if (colorEpgTimeSpinner != null) {
                                                                                                id = R.id.spinner_color_groups;
                                                                                                Spinner colorGroupsSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_color_groups, rootView);
                                                                                                if (colorGroupsSpinner != null) {
                                                                                                id = R.id.spinner_color_overlay_channel;
                                                                                                Spinner colorOverlayChannelSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_color_overlay_channel, rootView);
                                                                                                if (colorOverlayChannelSpinner != null) {
                                                                                                id = R.id.spinner_color_overlay_program;
                                                                                                Spinner colorOverlayProgramSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_color_overlay_program, rootView);
                                                                                                if (colorOverlayProgramSpinner != null) {
                                                                                                id = R.id.spinner_color_overlay_time;
                                                                                                Spinner colorOverlayTimeSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_color_overlay_time, rootView);
                                                                                                if (colorOverlayTimeSpinner != null) {
                                                                                                id = R.id.spinner_color_progress_bar;
                                                                                                Spinner colorProgressBarSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_color_progress_bar, rootView);
                                                                                                if (colorProgressBarSpinner != null) {
                                                                                                id = R.id.spinner_design_theme;
                                                                                                // Cast to Spinner and checked only for presence;
                                                                                                // which design themes it offers depends on the
                                                                                                // adapter installed by code that uses the binding,
                                                                                                // since bind sets none.
                                                                                                Spinner designThemeSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_design_theme, rootView);
                                                                                                if (designThemeSpinner != null) {
                                                                                                id = R.id.spinner_epg_retention;
                                                                                                Spinner epgRetentionSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_epg_retention, rootView);
                                                                                                if (epgRetentionSpinner != null) {
                                                                                                id = R.id.spinner_global_text_size;
                                                                                                // Required Spinner; bind throws naming
                                                                                                // spinner_global_text_size if it is absent, even
                                                                                                // with every view before it found.
                                                                                                Spinner globalTextSizeSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_global_text_size, rootView);
                                                                                                if (globalTextSizeSpinner != null) {
                                                                                                id = R.id.spinner_history_max_entries;
                                                                                                Spinner historyMaxEntriesSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_history_max_entries, rootView);
                                                                                                if (historyMaxEntriesSpinner != null) {
                                                                                                id = R.id.spinner_key_center;
                                                                                                // First key-binding Spinner. These are checked one
                                                                                                // after another, so the message names the first
                                                                                                // absent one in alphabetical order.
                                                                                                Spinner keyCenterSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_key_center, rootView);
                                                                                                if (keyCenterSpinner != null) {
                                                                                                id = R.id.spinner_key_center_long;
                                                                                                Spinner keyCenterLongSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_key_center_long, rootView);
                                                                                                if (keyCenterLongSpinner != null) {
                                                                                                id = R.id.spinner_key_ch_down;
                                                                                                Spinner keyChDownSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_key_ch_down, rootView);
                                                                                                if (keyChDownSpinner != null) {
                                                                                                id = R.id.spinner_key_ch_up;
                                                                                                Spinner keyChUpSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_key_ch_up, rootView);
                                                                                                if (keyChUpSpinner != null) {
                                                                                                id = R.id.spinner_key_dpad_down;
                                                                                                Spinner keyDpadDownSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_key_dpad_down, rootView);
                                                                                                if (keyDpadDownSpinner != null) {
                                                                                                id = R.id.spinner_key_dpad_left;
                                                                                                Spinner keyDpadLeftSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_key_dpad_left, rootView);
                                                                                                if (keyDpadLeftSpinner != null) {
                                                                                                id = R.id.spinner_key_dpad_right;
                                                                                                Spinner keyDpadRightSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_key_dpad_right, rootView);
                                                                                                if (keyDpadRightSpinner != null) {
                                                                                                id = R.id.spinner_key_dpad_up;
                                                                                                Spinner keyDpadUpSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_key_dpad_up, rootView);
                                                                                                if (keyDpadUpSpinner != null) {
                                                                                                id = R.id.spinner_key_dpad_up_long;
                                                                                                // spinner_key_dpad_up_long follows
                                                                                                // spinner_key_dpad_up because a name that is a
                                                                                                // prefix of another sorts first.
                                                                                                Spinner keyDpadUpLongSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_key_dpad_up_long, rootView);
                                                                                                if (keyDpadUpLongSpinner != null) {
                                                                                                id = R.id.spinner_key_menu;
                                                                                                Spinner keyMenuSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_key_menu, rootView);
                                                                                                if (keyMenuSpinner != null) {
                                                                                                id = R.id.spinner_live_edge;
                                                                                                Spinner liveEdgeSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_live_edge, rootView);
                                                                                                if (liveEdgeSpinner != null) {
                                                                                                id = R.id.spinner_overlay_epg;
                                                                                                Spinner overlayEpgSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_overlay_epg, rootView);
                                                                                                if (overlayEpgSpinner != null) {
                                                                                                id = R.id.spinner_overlay_info;
                                                                                                Spinner overlayInfoSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_overlay_info, rootView);
                                                                                                if (overlayInfoSpinner != null) {
                                                                                                id = R.id.spinner_overlay_quick;
                                                                                                Spinner overlayQuickSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_overlay_quick, rootView);
                                                                                                if (overlayQuickSpinner != null) {
                                                                                                id = R.id.spinner_rec_target;
                                                                                                // Required Spinner; an absent spinner_rec_target
                                                                                                // stops the sequence before any spinner_size_ lookup
                                                                                                // runs.
                                                                                                Spinner recTargetSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_rec_target, rootView);
                                                                                                if (recTargetSpinner != null) {
                                                                                                id = R.id.spinner_size_channel_epg;
                                                                                                Spinner sizeChannelEpgSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_size_channel_epg, rootView);
                                                                                                if (sizeChannelEpgSpinner != null) {
                                                                                                id = R.id.spinner_size_channels;
                                                                                                Spinner sizeChannelsSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_size_channels, rootView);
                                                                                                if (sizeChannelsSpinner != null) {
                                                                                                id = R.id.spinner_size_details;
                                                                                                Spinner sizeDetailsSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_size_details, rootView);
                                                                                                if (sizeDetailsSpinner != null) {
                                                                                                id = R.id.spinner_size_epg;
                                                                                                Spinner sizeEpgSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_size_epg, rootView);
                                                                                                if (sizeEpgSpinner != null) {
                                                                                                id = R.id.spinner_size_groups;
                                                                                                Spinner sizeGroupsSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_size_groups, rootView);
                                                                                                if (sizeGroupsSpinner != null) {
                                                                                                id = R.id.spinner_size_logo_channel;
                                                                                                // spinner_size_logo_channel sorts between
                                                                                                // spinner_size_groups and
                                                                                                // spinner_size_overlay_channel: 'g' precedes 'l',
                                                                                                // which precedes 'o'.
                                                                                                Spinner sizeLogoChannelSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_size_logo_channel, rootView);
                                                                                                if (sizeLogoChannelSpinner != null) {
                                                                                                id = R.id.spinner_size_overlay_channel;
                                                                                                Spinner sizeOverlayChannelSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_size_overlay_channel, rootView);
                                                                                                if (sizeOverlayChannelSpinner != null) {
                                                                                                id = R.id.spinner_size_overlay_next;
                                                                                                Spinner sizeOverlayNextSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_size_overlay_next, rootView);
                                                                                                if (sizeOverlayNextSpinner != null) {
                                                                                                id = R.id.spinner_size_overlay_program;
                                                                                                Spinner sizeOverlayProgramSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_size_overlay_program, rootView);
                                                                                                if (sizeOverlayProgramSpinner != null) {
                                                                                                id = R.id.spinner_size_overlay_time;
                                                                                                Spinner sizeOverlayTimeSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_size_overlay_time, rootView);
                                                                                                if (sizeOverlayTimeSpinner != null) {
                                                                                                id = R.id.spinner_subtitle_language;
                                                                                                // spinner_subtitle_language sorts after every
                                                                                                // spinner_size_ id because "si" precedes "su".
                                                                                                Spinner subtitleLanguageSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_subtitle_language, rootView);
                                                                                                if (subtitleLanguageSpinner != null) {
                                                                                                id = R.id.spinner_timeout_audio_sync;
                                                                                                Spinner timeoutAudioSyncSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_timeout_audio_sync, rootView);
                                                                                                if (timeoutAudioSyncSpinner != null) {
                                                                                                id = R.id.spinner_timeout_auto_switch;
                                                                                                Spinner timeoutAutoSwitchSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_timeout_auto_switch, rootView);
                                                                                                if (timeoutAutoSwitchSpinner != null) {
                                                                                                id = R.id.spinner_timeout_full_epg;
                                                                                                Spinner timeoutFullEpgSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_timeout_full_epg, rootView);
                                                                                                if (timeoutFullEpgSpinner != null) {
                                                                                                id = R.id.spinner_timeout_menu_drawer;
                                                                                                // spinner_timeout_menu_drawer precedes
                                                                                                // spinner_timeout_mesh_sync because "men" precedes
                                                                                                // "mes", 'n' before 's'.
                                                                                                Spinner timeoutMenuDrawerSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_timeout_menu_drawer, rootView);
                                                                                                if (timeoutMenuDrawerSpinner != null) {
                                                                                                id = R.id.spinner_timeout_mesh_sync;
                                                                                                Spinner timeoutMeshSyncSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_timeout_mesh_sync, rootView);
                                                                                                if (timeoutMeshSyncSpinner != null) {
                                                                                                id = R.id.spinner_timeout_recording;
                                                                                                Spinner timeoutRecordingSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_timeout_recording, rootView);
                                                                                                if (timeoutRecordingSpinner != null) {
                                                                                                id = R.id.spinner_timeout_sleep_timer;
                                                                                                Spinner timeoutSleepTimerSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_timeout_sleep_timer, rootView);
                                                                                                if (timeoutSleepTimerSpinner != null) {
                                                                                                id = R.id.spinner_timeout_track_selection;
                                                                                                Spinner timeoutTrackSelectionSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_timeout_track_selection, rootView);
                                                                                                if (timeoutTrackSelectionSpinner != null) {
                                                                                                id = R.id.spinner_zapping_mode;
                                                                                                // Last Spinner lookup; a null here reports
                                                                                                // spinner_zapping_mode, and none of the sw_, switch_
                                                                                                // or tv_ views is searched.
                                                                                                Spinner zappingModeSpinner = (Spinner) AndroidUtils.findViewByIdInTree(R.id.spinner_zapping_mode, rootView);
                                                                                                if (zappingModeSpinner != null) {
                                                                                                id = R.id.sw_pe_live;
                                                                                                // The sw_pe_ ids are cast to SwitchCompat like the
                                                                                                // cb_ ids, so the prefix does not decide the class;
                                                                                                // the cast does.
                                                                                                SwitchCompat peLiveSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.sw_pe_live, rootView);
                                                                                                if (peLiveSwitch != null) {
                                                                                                id = R.id.sw_pe_prefer_m3u_logos;
                                                                                                SwitchCompat pePreferM3uLogosSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.sw_pe_prefer_m3u_logos, rootView);
                                                                                                if (pePreferM3uLogosSwitch != null) {
                                                                                                id = R.id.sw_pe_use_provider_epg;
                                                                                                SwitchCompat peUseProviderEpgSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.sw_pe_use_provider_epg, rootView);
                                                                                                if (peUseProviderEpgSwitch != null) {
                                                                                                id = R.id.sw_pe_vod;
                                                                                                SwitchCompat peVodSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.sw_pe_vod, rootView);
                                                                                                if (peVodSwitch != null) {
                                                                                                id = R.id.switch_text_outline;
                                                                                                // switch_text_outline sorts after every sw_pe_ id
                                                                                                // because '_' precedes 'i' at the third character. A
                                                                                                // platform Switch here would fail the SwitchCompat
                                                                                                // cast.
                                                                                                SwitchCompat textOutlineSwitch = (SwitchCompat) AndroidUtils.findViewByIdInTree(R.id.switch_text_outline, rootView);
                                                                                                if (textOutlineSwitch != null) {
                                                                                                id = R.id.tv_current_timezone;
                                                                                                // First tv_ lookup, cast to TextView; any TextView
                                                                                                // subclass passes, including TextClock, should the
                                                                                                // layout use one for this id.
                                                                                                TextView currentTimezoneView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_current_timezone, rootView);
                                                                                                if (currentTimezoneView != null) {
                                                                                                id = R.id.tv_dialog_transparency_value;
                                                                                                TextView dialogTransparencyValueView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_dialog_transparency_value, rootView);
                                                                                                if (dialogTransparencyValueView != null) {
                                                                                                id = R.id.tv_epg_count;
                                                                                                // Required TextView. Its text is never read or set
                                                                                                // here, so whatever count it shows is set by code
                                                                                                // outside bind.
                                                                                                TextView epgSubtitleCountView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_epg_count, rootView);
                                                                                                if (epgSubtitleCountView != null) {
                                                                                                id = R.id.tv_epg_edit_title;
                                                                                                TextView epgEditTitleView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_epg_edit_title, rootView);
                                                                                                if (epgEditTitleView != null) {
                                                                                                id = R.id.tv_epg_priority_hint;
                                                                                                TextView epgPriorityHintView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_epg_priority_hint, rootView);
                                                                                                if (epgPriorityHintView != null) {
                                                                                                id = R.id.tv_header_backup;
                                                                                                // Start of the tv_header_ lookups. An absent
                                                                                                // tv_header_backup is reported before any other
                                                                                                // header, since "backup" sorts first among them.
                                                                                                TextView backupHeaderView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_header_backup, rootView);
                                                                                                if (backupHeaderView != null) {
                                                                                                id = R.id.tv_header_controls;
                                                                                                TextView headerControlsView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_header_controls, rootView);
                                                                                                if (headerControlsView != null) {
                                                                                                id = R.id.tv_header_global_logo_path;
                                                                                                TextView headerGlobalLogoPathView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_header_global_logo_path, rootView);
                                                                                                if (headerGlobalLogoPathView != null) {
                                                                                                id = R.id.tv_header_key_bindings;
                                                                                                TextView headerKeyBindingsView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_header_key_bindings, rootView);
                                                                                                if (headerKeyBindingsView != null) {
                                                                                                id = R.id.tv_header_network;
                                                                                                TextView headerNetworkView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_header_network, rootView);
                                                                                                if (headerNetworkView != null) {
                                                                                                id = R.id.tv_header_overlay_timeouts;
                                                                                                TextView headerOverlayTimeoutsView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_header_overlay_timeouts, rootView);
                                                                                                if (headerOverlayTimeoutsView != null) {
                                                                                                id = R.id.tv_header_playlist;
                                                                                                TextView headerPlaylistView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_header_playlist, rootView);
                                                                                                if (headerPlaylistView != null) {
                                                                                                id = R.id.tv_header_recording;
                                                                                                TextView headerRecordingView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_header_recording, rootView);
                                                                                                if (headerRecordingView != null) {
                                                                                                id = R.id.tv_header_scheduled_recordings;
                                                                                                // tv_header_scheduled_recordings precedes
                                                                                                // tv_header_series_timers and tv_header_smart_radar:
                                                                                                // "sc" precedes "se", which precedes "sm".
                                                                                                TextView headerScheduledRecordingsView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_header_scheduled_recordings, rootView);
                                                                                                if (headerScheduledRecordingsView != null) {
                                                                                                id = R.id.tv_header_series_timers;
                                                                                                TextView headerSeriesTimersView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_header_series_timers, rootView);
                                                                                                if (headerSeriesTimersView != null) {
                                                                                                id = R.id.tv_header_smart_radar;
                                                                                                TextView headerSmartRadarView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_header_smart_radar, rootView);
                                                                                                if (headerSmartRadarView != null) {
                                                                                                id = R.id.tv_header_video;
                                                                                                TextView headerVideoView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_header_video, rootView);
                                                                                                if (headerVideoView != null) {
                                                                                                id = R.id.tv_menu_controls;
                                                                                                // Start of the tv_menu_ lookups. Like the tv_header_
                                                                                                // run, each is a separate TextView, and none is
                                                                                                // linked to a menu_item_ view or container by bind.
                                                                                                TextView menuControlsView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_menu_controls, rootView);
                                                                                                if (menuControlsView != null) {
                                                                                                id = R.id.tv_menu_network;
                                                                                                TextView menuNetworkView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_menu_network, rootView);
                                                                                                if (menuNetworkView != null) {
                                                                                                id = R.id.tv_menu_playlist;
                                                                                                TextView menuPlaylistView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_menu_playlist, rootView);
                                                                                                if (menuPlaylistView != null) {
                                                                                                id = R.id.tv_menu_recording;
                                                                                                TextView menuRecordingView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_menu_recording, rootView);
                                                                                                if (menuRecordingView != null) {
                                                                                                id = R.id.tv_menu_smart_radar;
                                                                                                TextView menuSmartRadarView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_menu_smart_radar, rootView);
                                                                                                if (menuSmartRadarView != null) {
                                                                                                id = R.id.tv_menu_video;
                                                                                                TextView menuVideoView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_menu_video, rootView);
                                                                                                if (menuVideoView != null) {
                                                                                                id = R.id.tv_overlay_rounding_value;
                                                                                                TextView overlayRoundingValueView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_overlay_rounding_value, rootView);
                                                                                                if (overlayRoundingValueView != null) {
                                                                                                id = R.id.tv_overlay_transparency_value;
                                                                                                TextView overlayTransparencyValueView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_overlay_transparency_value, rootView);
                                                                                                if (overlayTransparencyValueView != null) {
                                                                                                id = R.id.tv_pe_epg_label;
                                                                                                // Start of the tv_pe_ label lookups, checked in the
                                                                                                // order epg, filter, pass, url, user; each must be
                                                                                                // present for bind to return.
                                                                                                TextView peEpgLabelView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_pe_epg_label, rootView);
                                                                                                if (peEpgLabelView != null) {
                                                                                                id = R.id.tv_pe_filter_label;
                                                                                                TextView peFilterLabelView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_pe_filter_label, rootView);
                                                                                                if (peFilterLabelView != null) {
                                                                                                id = R.id.tv_pe_pass_label;
                                                                                                TextView pePassLabelView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_pe_pass_label, rootView);
                                                                                                if (pePassLabelView != null) {
                                                                                                id = R.id.tv_pe_url_label;
                                                                                                TextView peUrlLabelView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_pe_url_label, rootView);
                                                                                                if (peUrlLabelView != null) {
                                                                                                id = R.id.tv_pe_user_label;
                                                                                                TextView peUserLabelView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_pe_user_label, rootView);
                                                                                                if (peUserLabelView != null) {
                                                                                                id = R.id.tv_playlist_count;
                                                                                                // Required TextView; bind writes no count into it,
                                                                                                // so it shows the layout's initial text until code
                                                                                                // using the binding updates it.
                                                                                                TextView playlistSubtitleCountView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_playlist_count, rootView);
                                                                                                if (playlistSubtitleCountView != null) {
                                                                                                id = R.id.tv_playlist_edit_title;
                                                                                                TextView playlistEditTitleView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_playlist_edit_title, rootView);
                                                                                                if (playlistEditTitleView != null) {
                                                                                                id = R.id.tv_rec_permission_explainer;
                                                                                                // tv_rec_permission_explainer precedes
                                                                                                // tv_rec_target_warning because 'p' precedes 't'.
                                                                                                TextView recPermissionExplainerView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_rec_permission_explainer, rootView);
                                                                                                if (recPermissionExplainerView != null) {
                                                                                                id = R.id.tv_rec_target_warning;
                                                                                                TextView recTargetWarningView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_rec_target_warning, rootView);
                                                                                                if (recTargetWarningView != null) {
                                                                                                id = R.id.tv_settings_title;
                                                                                                // tv_settings_title sorts after every tv_rec_ id
                                                                                                // because 's' follows 'r', and before the
                                                                                                // tv_sub_header_ ids because "se" precedes "su".
                                                                                                TextView settingsTitleView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_settings_title, rootView);
                                                                                                if (settingsTitleView != null) {
                                                                                                id = R.id.tv_sub_header_countdowns;
                                                                                                TextView subHeaderCountdownsView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_sub_header_countdowns, rootView);
                                                                                                if (subHeaderCountdownsView != null) {
                                                                                                id = R.id.tv_sub_header_dialogs;
                                                                                                TextView subHeaderDialogsView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_sub_header_dialogs, rootView);
                                                                                                if (subHeaderDialogsView != null) {
                                                                                                id = R.id.tv_sub_header_overlays;
                                                                                                TextView subHeaderOverlaysView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_sub_header_overlays, rootView);
                                                                                                if (subHeaderOverlaysView != null) {
                                                                                                id = R.id.tv_sub_header_views;
                                                                                                // Last tv_sub_header_ lookup; "views" sorts after
                                                                                                // "countdowns", "dialogs" and "overlays".
                                                                                                TextView subHeaderViewsView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_sub_header_views, rootView);
                                                                                                if (subHeaderViewsView != null) {
                                                                                                id = R.id.tv_title_appearance;
                                                                                                TextView titleAppearanceView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_title_appearance, rootView);
                                                                                                if (titleAppearanceView != null) {
                                                                                                id = R.id.tv_title_controls;
                                                                                                TextView titleControlsView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_title_controls, rootView);
                                                                                                if (titleControlsView != null) {
                                                                                                id = R.id.tv_title_design;
                                                                                                TextView titleDesignView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_title_design, rootView);
                                                                                                if (titleDesignView != null) {
                                                                                                id = R.id.tv_title_epg;
                                                                                                TextView titleEpgView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_title_epg, rootView);
                                                                                                if (titleEpgView != null) {
                                                                                                id = R.id.tv_title_font_sizes;
                                                                                                // tv_title_font_sizes sorts between tv_title_epg and
                                                                                                // tv_title_playback because 'f' lies between 'e' and
                                                                                                // 'p'.
                                                                                                TextView titleFontSizesView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_title_font_sizes, rootView);
                                                                                                if (titleFontSizesView != null) {
                                                                                                id = R.id.tv_title_playback;
                                                                                                TextView titlePlaybackView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_title_playback, rootView);
                                                                                                if (titlePlaybackView != null) {
                                                                                                id = R.id.tv_title_playlists;
                                                                                                TextView titlePlaylistsView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_title_playlists, rootView);
                                                                                                if (titlePlaylistsView != null) {
                                                                                                id = R.id.tv_title_storage;
                                                                                                TextView titleStorageView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_title_storage, rootView);
                                                                                                if (titleStorageView != null) {
                                                                                                id = R.id.tv_title_text_colors;
                                                                                                // The final lookup. If tv_title_text_colors is the
                                                                                                // only absent view, every other lookup has succeeded
                                                                                                // and the message names tv_title_text_colors.
                                                                                                TextView titleTextColorsView = (TextView) AndroidUtils.findViewByIdInTree(R.id.tv_title_text_colors, rootView);
                                                                                                // Reached only when every earlier check has passed;
                                                                                                // this is the single success path, and after it the
                                                                                                // throw cannot run because the method returns inside
                                                                                                // this block.
                                                                                                if (titleTextColorsView != null) {
                                                                                                // Arguments must appear in exactly the constructor's
                                                                                                // parameter order, since Java matches them by
                                                                                                // position. rootView's LinearLayout cast is
                                                                                                // evaluated here, after all lookups, so a wrong root
                                                                                                // class surfaces as ClassCastException only once the
                                                                                                // layout passes every id check. Each call creates a
                                                                                                // new binding, so binding the same root twice yields
                                                                                                // two objects holding the same views.
                                                                                                return new SettingsBinding(
                                                                                                        (LinearLayout) rootView,
                                                                                                        addEpgButton,
                                                                                                        addPlaylistButton,
                                                                                                        globalLogoClearButton,
                                                                                                        globalLogoPickButton,
                                                                                                        refreshEpgButton,
                                                                                                        resetKeyBindingsView,
                                                                                                        resetPlayerColorsButton,
                                                                                                        resetPlayerSizesButton,
                                                                                                        resetThemeColorsView,
                                                                                                        afrSwitch,
                                                                                                        audioNormalSwitch,
                                                                                                        audioPassthroughSwitch,
                                                                                                        autoFailoverSwitch,
                                                                                                        autostartSwitch,
                                                                                                        backgroundPreviewSwitch,
                                                                                                        cleanNamesSwitch,
                                                                                                        eac3Switch,
                                                                                                        epgDeepMatchingSwitch,
                                                                                                        fastZappingSwitch,
                                                                                                        forceHardwareSwitch,
                                                                                                        hideSeparatorsSwitch,
                                                                                                        invertZapSwitch,
                                                                                                        logoCacheSwitch,
                                                                                                        logoGrayscaleSwitch,
                                                                                                        loopInGroupSwitch,
                                                                                                        loudnessEqualizerSwitch,
                                                                                                        playlistRefreshOnStartSwitch,
                                                                                                        radarEnableSwitch,
                                                                                                        showChannelNumbersSwitch,
                                                                                                        showChannelPreviewSwitch,
                                                                                                        showPlaylistInGroupsSwitch,
                                                                                                        showStreamHealthSwitch,
                                                                                                        sortByTvgChnoSwitch,
                                                                                                        timeoutsMasterSwitch,
                                                                                                        toneMappingSwitch,
                                                                                                        tunnelingSwitch,
                                                                                                        vodGroupsAlphaSortSwitch,
                                                                                                        voiceControlSwitch,
                                                                                                        xmlLogosSwitch,
                                                                                                        cleanTermsField,
                                                                                                        globalLogoPathField,
                                                                                                        radarKeywordsField,
                                                                                                        leftPane,
                                                                                                        llBackupContent,
                                                                                                        llScheduledRecordingsContent,
                                                                                                        llSeriesTimersContent,
                                                                                                        appearanceMenuItem,
                                                                                                        backupSubMenuItem,
                                                                                                        controlsMenuItem,
                                                                                                        controlsNavMenuItem,
                                                                                                        designThemeMenuItem,
                                                                                                        deviceInfoMenuItem,
                                                                                                        epgMenuItem,
                                                                                                        kidsModeMenuItem,
                                                                                                        licensesMenuItem,
                                                                                                        networkBufferMenuItem,
                                                                                                        playbackMenuItem,
                                                                                                        playerColorsMenuItem,
                                                                                                        playerSizesMenuItem,
                                                                                                        playlistNamesMenuItem,
                                                                                                        playlistsMenuItem,
                                                                                                        profilesMenuItem,
                                                                                                        recordingMenuItem,
                                                                                                        remoteSupportMenuItem,
                                                                                                        scheduledRecordingsMenuItem,
                                                                                                        seriesTimersMenuItem,
                                                                                                        smartRadarMenuItem,
                                                                                                        storageMenuItem,
                                                                                                        videoAudioMenuItem,
                                                                                                        middlePane,
                                                                                                        rightPane,
                                                                                                        epgSourcesList,
                                                                                                        playlistsList,
                                                                                                        dialogTransparencySeekBar,
                                                                                                        overlayRoundingSeekBar,
                                                                                                        overlayTransparencySeekBar,
                                                                                                        appearanceMenu,
                                                                                                        backupMenu,
                                                                                                        controlsMenu,
                                                                                                        controlsNavMenu,
                                                                                                        designThemeMenu,
                                                                                                        epgEditForm,
                                                                                                        epgMenu,
                                                                                                        networkBufferMenu,
                                                                                                        playbackMenu,
                                                                                                        playerColorsMenu,
                                                                                                        playerSizesMenu,
                                                                                                        playlistEditForm,
                                                                                                        playlistNamesMenu,
                                                                                                        playlistsMenu,
                                                                                                        recordingMenu,
                                                                                                        scheduledRecordingsMenu,
                                                                                                        seriesTimersMenu,
                                                                                                        smartRadarMenu,
                                                                                                        storageMenu,
                                                                                                        videoAudioMenu,
                                                                                                        bufferSpinner,
                                                                                                        colorChannelEpgTimeSpinner,
                                                                                                        colorChannelEpgTitleSpinner,
                                                                                                        colorChannelsSpinner,
                                                                                                        colorDetailsSpinner,
                                                                                                        colorEpgSpinner,
                                                                                                        colorEpgTimeSpinner,
                                                                                                        colorGroupsSpinner,
                                                                                                        colorOverlayChannelSpinner,
                                                                                                        colorOverlayProgramSpinner,
                                                                                                        colorOverlayTimeSpinner,
                                                                                                        colorProgressBarSpinner,
                                                                                                        designThemeSpinner,
                                                                                                        epgRetentionSpinner,
                                                                                                        historyMaxEntriesSpinner,
                                                                                                        keyCenterSpinner,
                                                                                                        keyCenterLongSpinner,
                                                                                                        keyChDownSpinner,
                                                                                                        keyChUpSpinner,
                                                                                                        keyDpadDownSpinner,
                                                                                                        keyDpadLeftSpinner,
                                                                                                        keyDpadRightSpinner,
                                                                                                        keyDpadUpSpinner,
                                                                                                        keyDpadUpLongSpinner,
                                                                                                        keyMenuSpinner,
                                                                                                        liveEdgeSpinner,
                                                                                                        overlayEpgSpinner,
                                                                                                        overlayInfoSpinner,
                                                                                                        overlayQuickSpinner,
                                                                                                        sizeChannelEpgSpinner,
                                                                                                        sizeChannelsSpinner,
                                                                                                        sizeDetailsSpinner,
                                                                                                        sizeEpgSpinner,
                                                                                                        sizeGroupsSpinner,
                                                                                                        sizeLogoChannelSpinner,
                                                                                                        sizeOverlayChannelSpinner,
                                                                                                        sizeOverlayNextSpinner,
                                                                                                        sizeOverlayProgramSpinner,
                                                                                                        sizeOverlayTimeSpinner,
                                                                                                        subtitleLanguageSpinner,
                                                                                                        timeoutAudioSyncSpinner,
                                                                                                        timeoutAutoSwitchSpinner,
                                                                                                        timeoutFullEpgSpinner,
                                                                                                        timeoutMenuDrawerSpinner,
                                                                                                        timeoutMeshSyncSpinner,
                                                                                                        timeoutRecordingSpinner,
                                                                                                        timeoutSleepTimerSpinner,
                                                                                                        timeoutTrackSelectionSpinner,
                                                                                                        zappingModeSpinner,
                                                                                                        peLiveSwitch,
                                                                                                        pePreferM3uLogosSwitch,
                                                                                                        peUseProviderEpgSwitch,
                                                                                                        peVodSwitch,
                                                                                                        textOutlineSwitch,
                                                                                                        currentTimezoneView,
                                                                                                        dialogTransparencyValueView,
                                                                                                        headerControlsView,
                                                                                                        headerGlobalLogoPathView,
                                                                                                        headerKeyBindingsView,
                                                                                                        headerNetworkView,
                                                                                                        headerOverlayTimeoutsView,
                                                                                                        headerPlaylistView,
                                                                                                        headerRecordingView,
                                                                                                        headerSmartRadarView,
                                                                                                        headerVideoView,
                                                                                                        menuControlsView,
                                                                                                        menuNetworkView,
                                                                                                        menuPlaylistView,
                                                                                                        menuRecordingView,
                                                                                                        menuSmartRadarView,
                                                                                                        menuVideoView,
                                                                                                        overlayRoundingValueView,
                                                                                                        overlayTransparencyValueView,
                                                                                                        settingsTitleView,
                                                                                                        subHeaderCountdownsView,
                                                                                                        subHeaderDialogsView,
                                                                                                        subHeaderOverlaysView,
                                                                                                        subHeaderViewsView,
                                                                                                        titleAppearanceView,
                                                                                                        titleControlsView,
                                                                                                        titleDesignView,
                                                                                                        titleEpgView,
                                                                                                        titleFontSizesView,
                                                                                                        titlePlaybackView,
                                                                                                        titlePlaylistsView,
                                                                                                        titleStorageView,
                                                                                                        titleTextColorsView);
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed null check, with id holding the absent view's R.id.
        // Resources.getResourceName returns a name in the form package:type/entry, so the message
        // ends in something like id/cb_eac3. The id always comes from R.id in this method, so this
        // lookup of the name does not fail for an unknown id.
        String name = rootView.getResources().getResourceName(id);
        // bind never returns null: it either returns a full binding or throws, so callers need no
        // null check on the result. A caller that wants to continue after a failed bind must catch
        // NullPointerException, for example with the message "Missing required view with ID: "
        // followed by the resource name from the line above.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
