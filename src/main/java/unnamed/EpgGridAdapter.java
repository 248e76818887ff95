/*
 * Feeds a RecyclerView with either alphabet letters or EPG programme rows, chosen by the mode
 * fixed at construction. In row mode each holder is a wide FrameLayout with a fixed pool of cells
 * built once in onCreateViewHolder. bindProgramRow resizes that container, places cells for the
 * programmes near the controller's scroll position, styles them, sets their listeners and D-pad
 * links, and hides the rest. Both methods work out the row width with the same formula over the
 * controller's per-channel programme lists, so the two must stay in step.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

/**
 * Adapter with two modes: mode 0 shows the letters of an {@link AlphabetSidebar},
 * any other mode shows one row of EPG programme cells per channel of an {@link EpgGridController}.
 */
public final class EpgGridAdapter extends
		RecyclerView.Adapter {

	public final int mode;
	public final Object owner;

	/**
	 * The owner must be an AlphabetSidebar when mode is 0 and an EpgGridController otherwise.
	 * Binding casts it to that type, so any other owner throws ClassCastException.
	 */
	public EpgGridAdapter(int mode, Object owner) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public int getItemCount() {
		// Mode 0 counts the fixed letter list; every other mode counts the controller's channel
		// rows.
		switch (mode) {
			case 0:
				return AlphabetSidebar.ALPHABET_INDEX_KEYS.size();
			default:
				return ((EpgGridController) owner).channelRows.size();
		}
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		switch (mode) {
			case 0: {
				View letterView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_alphabet_letter, parent, false);
				return new LetterViewHolder(letterView);
			}
			default: {
				EpgGridController controller = (EpgGridController) owner;
				// Cells are 240 dp wide with a 6 dp gap, each converted by density and truncated.
				// At density 2.0 that is 480 + 12 = 492 px per step.
				int cellWidth = (int)(240 * controller.getDensity());
				int cellMargin = (int)(6 * controller.getDensity());
				int stepWidth = cellWidth + cellMargin;

				// Width is reserved for at least 100 steps right of the focus, or more if some
				// channel has a longer run of programmes from its focus index on. For example, a
				// list of 150 with focus index 20 needs 130 steps.
				int maxShiftLimit = 100;
				java.util.Iterator<? extends java.util.Map.Entry<?, ?>> it = controller.rowsByChannel.entrySet().iterator();
				while (it.hasNext()) {
					java.util.Map.Entry<?, ?> entry = it.next();
					java.util.List programs = (java.util.List) entry.getValue();
					if (!programs.isEmpty()) {
						int orgFocusIdx = controller.indexAtFocus(programs);
						int rightShift = programs.size() - orgFocusIdx;
						if (rightShift > maxShiftLimit) {
							maxShiftLimit = rightShift;
						}
					}
				}
				int extraHiddenCells = 10;
				// Ten spare steps are added. With the numbers above that is (130 + 10) × 492 px
				// plus extraWidth.
				int requiredTotalWidth = controller.extraWidth + ((maxShiftLimit + extraHiddenCells) * stepWidth);

				// Fixed pool of cells per row, reused on every bind
				final int BUFFER_SIZE = 35;

				android.widget.FrameLayout cellContainer = new android.widget.FrameLayout(parent.getContext());
				// The starting height is the controller's first child height; each bind may
				// replace it with the matching channel row's measured height.
				android.view.ViewGroup.MarginLayoutParams masterLp = new android.view.ViewGroup.MarginLayoutParams(requiredTotalWidth, controller.firstChildHeight);
				cellContainer.setLayoutParams(masterLp);
				// Cells can sit at a negative left margin, for programmes well left of the focus,
				// and still draw outside the container.
				cellContainer.setClipChildren(false);

				for (int i = 0; i < BUFFER_SIZE; i++) {
					android.widget.LinearLayout cell = new android.widget.LinearLayout(controller.activity);
					// Each cell gets a generated id because bindProgramRow links neighbouring
					// cells for D-pad focus by id.
					cell.setId(View.generateViewId());
					cell.setOrientation(android.widget.LinearLayout.VERTICAL);
					cell.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.START);
					int padH = (int) controller.activity.getResources().getDimension(R.dimen.epg_cell_padding_h);
					int padV = (int) controller.activity.getResources().getDimension(R.dimen.spacing_xs);
					cell.setPadding(padH, padV, padH, padV);
					cell.setFocusable(true);
					// A cell can take focus from the D-pad, but touching it clicks it without
					// moving focus into the grid.
					cell.setFocusableInTouchMode(false);
					cell.setClickable(true);

					android.widget.FrameLayout.LayoutParams lp =
							new android.widget.FrameLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
					cell.setLayoutParams(lp);
					cell.setVisibility(View.GONE);

					android.widget.TextView timeTxt = new android.widget.TextView(controller.activity);
					timeTxt.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, controller.activity.getResources().getDimension(R.dimen.text_s));
					timeTxt.setSingleLine(true);
					timeTxt.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
					android.widget.LinearLayout.LayoutParams timeLp = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					timeTxt.setLayoutParams(timeLp);

					android.widget.TextView titleTxt = new android.widget.TextView(controller.activity);
					titleTxt.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, controller.activity.getResources().getDimension(R.dimen.text_body));
					titleTxt.setSingleLine(true);
					titleTxt.setEllipsize(android.text.TextUtils.TruncateAt.END);
					// -1 repeats the marquee without limit once a title is switched to scrolling;
					// titles start ellipsized at the end.
					titleTxt.setMarqueeRepeatLimit(-1);
					titleTxt.setHorizontallyScrolling(true);
					android.widget.LinearLayout.LayoutParams titleLp = new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					titleLp.topMargin = (int)(2 * controller.getDensity());
					titleTxt.setLayoutParams(titleLp);

					// The time view must stay child 0 and the title child 1, because
					// bindProgramRow reads them back by those indexes.
					cell.addView(timeTxt);
					cell.addView(titleTxt);
					cellContainer.addView(cell);
				}

				return new PreviewViewHolder(cellContainer);
			}
		}
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
		switch (mode) {
			case 0: {
				LetterViewHolder letterHolder = (LetterViewHolder) holder;
				// The position indexes the same ALPHABET_INDEX_KEYS list that getItemCount sizes.
				Character letter = (Character) AlphabetSidebar.ALPHABET_INDEX_KEYS.get(position);
				char letterChar = letter;
				letterHolder.letterText.setText(String.valueOf(letterChar));
				AlphabetSidebar picker = (AlphabetSidebar) owner;
				// Letters without entries are dimmed
				float alpha = ((java.util.Map) picker.sectionIndex).containsKey(letter) ? 1.0F : 0.35F;
				letterHolder.letterText.setAlpha(alpha);
				// A new listener is made on each bind so the click carries this row's letter.
				letterHolder.itemView.setOnClickListener(new AlphabetClickListener(picker, letterChar));
				return;
			}
			default:
				bindProgramRow((EpgGridController) owner, holder, position);
		}
	}

	private void bindProgramRow(EpgGridController controller, RecyclerView.ViewHolder holder, final int position) {
		final android.widget.FrameLayout cellContainer = (android.widget.FrameLayout) holder.itemView;
		// This repeats the width formula from onCreateViewHolder, so a recycled row grows when
		// programme lists have changed since the holder was created.
		int cellWidth = (int)(240 * controller.getDensity());
		int cellMargin = (int)(6 * controller.getDensity());
		int stepWidth = cellWidth + cellMargin;

		int maxShiftLimit = 100;
		java.util.Iterator<? extends java.util.Map.Entry<?, ?>> it = controller.rowsByChannel.entrySet().iterator();
		while (it.hasNext()) {
			java.util.Map.Entry<?, ?> entry = it.next();
			java.util.List programs = (java.util.List) entry.getValue();
			if (!programs.isEmpty()) {
				int orgFocusIdx = controller.indexAtFocus(programs);
				int rightShift = programs.size() - orgFocusIdx;
				if (rightShift > maxShiftLimit) {
					maxShiftLimit = rightShift;
				}
			}
		}
		int extraHiddenCells = 10;
		int totalMasterWidth = controller.extraWidth + ((maxShiftLimit + extraHiddenCells) * stepWidth);

		android.view.ViewGroup.MarginLayoutParams masterLp = (android.view.ViewGroup.MarginLayoutParams) cellContainer.getLayoutParams();
		boolean lpChanged = false;

		// The row height follows the matching channel row when it is laid out
		RecyclerView.LayoutManager layoutManager = controller.activity.binding.channelsList.getLayoutManager();
		// findViewByPosition gives null for a row not currently laid out, and an unmeasured row
		// reports height 0; in both cases firstChildHeight is used.
		View rowChild = layoutManager != null ? layoutManager.findViewByPosition(position) : null;
		int dynamicHeight = controller.firstChildHeight;

		if (rowChild != null && rowChild.getHeight() > 0) {
			dynamicHeight = rowChild.getHeight();
		}

		// Layout params are applied again only when a size or margin differs, so rebinding an
		// unchanged row requests no new layout.
		if (masterLp.height != dynamicHeight || masterLp.width != totalMasterWidth) { 
			lpChanged = true; 
		}
		if (masterLp.topMargin != controller.firstChildTopMargin || masterLp.bottomMargin != controller.firstChildBottomMargin) { 
			lpChanged = true; 
		}
		if (lpChanged) { 
			masterLp.height = dynamicHeight;
			masterLp.width = totalMasterWidth; 
			masterLp.topMargin = controller.firstChildTopMargin; 
			masterLp.bottomMargin = controller.firstChildBottomMargin; 
			cellContainer.setLayoutParams(masterLp); 
		}

		Channel channel = ((ChannelItem) controller.channelRows.get(position)).channel;

		// Matching is exact string equality on the manifest type, plus the RADAR_HEADER url.
		boolean isSpecialRow = StringUtils.isEqual(channel.manifestType, "smb") || StringUtils.isEqual(channel.manifestType, "webdav") || StringUtils.isEqual(channel.manifestType, "vod") || StringUtils.isEqual(channel.manifestType, "vod_stalker") || StringUtils.isEqual(channel.manifestType, "series") || StringUtils.isEqual(channel.manifestType, "series_stalker") || StringUtils.isEqual(channel.url, "RADAR_HEADER");

		if (isSpecialRow) {
			// Header and non-live rows show no programme cells
			int childCount = cellContainer.getChildCount();
			for (int k = 0; k < childCount; k++) {
				cellContainer.getChildAt(k).setVisibility(View.GONE);
			}
			return;
		}

		java.util.List rawPrograms = (java.util.List) controller.rowsByChannel.get(channel.id);
		// A channel missing from rowsByChannel binds as an empty list, so every pool cell ends up
		// hidden below.
		final java.util.List programs = rawPrograms != null ? rawPrograms : kotlin.collections.CollectionsKt.emptyList();

		// Diagnostics cover only the first three rows and only while SupportLogger is active.
		if (position < 3) {
			if (SupportLogger.isActive()) {
				int pSize = programs.size();
				int expScroll = controller.focusIndex;
				int extraW = controller.extraWidth;
				int rvHeight = controller.programGrid.getHeight();
				int viewHeight = holder.itemView.getHeight();
				StringBuilder message = new StringBuilder("[GridDiag] bind pos=").append(position).append(" ch='");
				message.append(channel.name);
				message.append("' progCount=");
				message.append(pSize);
				message.append(" expScroll=");
				message.append(expScroll).append(" anchor=").append(extraW).append(" rvHeight=");
				SupportLogger.log('D', "DASH_DEBUG_EPG", message.append(rvHeight).append(" viewHeight=").append(viewHeight).toString());
			}
		}
		// Programme i is drawn (i minus this index) steps to the right of extraWidth.
		int orgFocusIdx = controller.indexAtFocus(programs);

		// Keep track of generated cells for D-Pad horizontal focus linking
		java.util.ArrayList<android.widget.LinearLayout> generatedCells = new java.util.ArrayList<>();

		// Only cells from 10 steps left of the scroll position to 18 steps right of it are bound
		int visiblePhysicalPixel = controller.focusIndex;
		// focusIndex is used here as a pixel offset. With a 492 px step and focusIndex 0, the
		// window runs from -4920 to 8856 px.
		int fromDisplayX = visiblePhysicalPixel - (stepWidth * 10);
		int toDisplayX = (stepWidth * 18) + visiblePhysicalPixel;

		long now = System.currentTimeMillis();
		int programCount = programs.size();
		int cellIdx = 0;

		for (int index = 0; index < programCount; index++) {
			EpgEntry program = (EpgEntry) programs.get(index);

			// hourMillis shifts every start and end by the same amount before times are shown or
			// compared with now.
			long startMillis = program.start + controller.hourMillis;
			kotlin.jvm.internal.Ref.LongRef endRef = new kotlin.jvm.internal.Ref.LongRef();
			endRef.element = program.end + controller.hourMillis;
			if (index < programs.size() - 1) {
				long nextStart = ((EpgEntry) programs.get(index + 1)).start + controller.hourMillis;
				// For example, an end at 600000 ms and a next start at 720000 ms give a 120000 ms
				// gap, so the end moves to 720000. Touching or overlapping programmes (gap 0 or
				// less) keep their own end.
				long gapInMillis = nextStart - endRef.element;
				// Gaps of up to three minutes are closed up to the next programme
				boolean isValidGap = (1 <= gapInMillis && gapInMillis < 180001);
				if (isValidGap) {
					endRef.element = nextStart;
				}
			}
			int targetX = (index - orgFocusIdx) * stepWidth + controller.extraWidth;

			// targetX grows by one step per index, so once a programme lies past the right edge
			// every later one does too, and the loop can stop.
			if (targetX > toDisplayX) {
				break;
			}

			// Programmes entirely left of the window are skipped without using a pool cell.
			if (targetX + cellWidth < fromDisplayX) {
				continue;
			}

			// The window spans 28 steps plus one cell width, so at most 30 programmes fall in it
			// and the 35-cell pool is enough. This guard stops the loop if the pool is used up.
			if (cellIdx >= cellContainer.getChildCount()) {
				break;
			}

			android.widget.LinearLayout cell = (android.widget.LinearLayout) cellContainer.getChildAt(cellIdx);
			android.widget.TextView timeTxt = (android.widget.TextView) cell.getChildAt(0);
			android.widget.TextView titleTxt = (android.widget.TextView) cell.getChildAt(1);

			cell.setVisibility(View.VISIBLE);
			// The programme goes in the default tag, which is separate from the marquee runnable
			// kept under R.id.tv_upcoming_title.
			cell.setTag(program);

			// Efficiently reuse Date instance to avoid garbage creation during fast scrolling
			controller.now.setTime(startMillis);
			String startStr = controller.timeFormat.format(controller.now);
			controller.now.setTime(endRef.element);
			String endStr = controller.timeFormat.format(controller.now);
			String timeStr = startStr + " - " + endStr;
			// Text is set only when it differs, so a recycled cell that already shows it is not
			// laid out again.
			if (!StringUtils.isEqual(timeTxt.getText().toString(), timeStr)) {
				timeTxt.setText(timeStr);
			}
			if (!StringUtils.isEqual(titleTxt.getText().toString(), program.title)) {
				titleTxt.setText(program.title);
			}

			// Stop any active marquee and reset to end
			Object marqueeTag = cell.getTag(R.id.tv_upcoming_title);
			Runnable marqueeRunnable = marqueeTag instanceof Runnable ? (Runnable) marqueeTag : null;
			// Removing the runnable stops a marquee posted on an earlier bind from running on a
			// cell that now shows another programme.
			if (marqueeRunnable != null) {
				cell.removeCallbacks(marqueeRunnable);
			}
			if (titleTxt.getEllipsize() != android.text.TextUtils.TruncateAt.END) {
				titleTxt.setEllipsize(android.text.TextUtils.TruncateAt.END);
			}
			titleTxt.setSelected(false);

			// isNow uses the gap-extended end, so during a closed-up gap the earlier programme
			// still counts as now.
			boolean isNow = startMillis <= now && now < endRef.element;
			boolean isPrev = false;
			if (index > 0) {
				long prevStart = ((EpgEntry) programs.get(index - 1)).start + controller.hourMillis;
				long prevEnd = ((EpgEntry) programs.get(index - 1)).end + controller.hourMillis;
				// The previous programme's end here is shifted by hourMillis but not extended over
				// a gap.
				if (now < prevEnd && prevStart <= now) {
					isPrev = true;
				}
			}

			// The now colour wins over the previous colour, which wins over the default.
			int textColor = isNow ? controller.getGridTheme().colors().nowTextColor : isPrev ? controller.getGridTheme().colors().previousTextColor : controller.getGridTheme().colors().defaultTextColor;
			timeTxt.setTextColor(textColor);
			titleTxt.setTextColor(textColor);

			android.widget.FrameLayout.LayoutParams cellLp = (android.widget.FrameLayout.LayoutParams) cell.getLayoutParams();
			// Width and left margin are rewritten together, and a layout is requested only when
			// one of them changed.
			if (cellLp.width != cellWidth || cellLp.leftMargin != targetX) {
				cellLp.width = cellWidth;
				cellLp.leftMargin = targetX;
				cellLp.setMargins(targetX, 0, 0, 0);
				cell.setLayoutParams(cellLp);
			}

			android.graphics.drawable.Drawable bgDrawable = cell.getBackground();
			android.graphics.drawable.GradientDrawable bg = bgDrawable instanceof android.graphics.drawable.GradientDrawable ? (android.graphics.drawable.GradientDrawable) bgDrawable : null;
			// The background is built once per cell, with a 2 px stroke and 8 px corners; later
			// binds change only its fill colour.
			if (bg == null) {
				bg = new android.graphics.drawable.GradientDrawable();
				bg.setStroke(2, controller.activity.getColor(R.color.bg_app));
				bg.setCornerRadius(8f);
				cell.setBackground(bg);
			}
			bg.setColor(cell.hasFocus() ? controller.getGridTheme().colors().focusedBgColor : controller.getGridTheme().colors().normalBgColor);
			cell.setSelected(cell.hasFocus());

			// Listeners are replaced on every bind because each one is built with this programme,
			// its cell index and this row's state.
			cell.setOnKeyListener(new GridKeyListener(holder, programs, program, controller, orgFocusIdx, stepWidth, cellIdx, generatedCells, cellWidth));
			cell.setOnFocusChangeListener(new CellFocusListener(cell, controller, titleTxt, program, startMillis, endRef, holder));
			cell.setOnClickListener(new DialogActionClickListener(controller, program, endRef, channel, 1));
			cell.setOnLongClickListener(new LongPressCatchupListener(controller, program, 
					endRef, channel, startMillis));

			generatedCells.add(cell);
			cellIdx++;
		}

		// Neighbouring bound cells are chained left and right by id, so D-pad moves follow
		// programme order across the cells bound in this pass.
		for (int i = 0; i < generatedCells.size(); i++) {
			android.widget.LinearLayout current = generatedCells.get(i);
			if (i > 0) {
				current.setNextFocusLeftId(generatedCells.get(i - 1).getId());
			}
			if (i < generatedCells.size() - 1) {
				current.setNextFocusRightId(generatedCells.get(i + 1).getId());
			}
		}

		// Pool cells not used in this pass are hidden, so cells left over from an earlier bind do
		// not show.
		for (int i = cellIdx; i < cellContainer.getChildCount(); i++) {
			cellContainer.getChildAt(i).setVisibility(View.GONE);
		}

		// Preview sync for the selected row while the grid container has focus and no detail popup shows
		if (position == controller.activity.binding.channelsList.getSelectedPosition() && controller.selectedProgram != null) {
			if (controller.activity.binding.flGridEpgContainer.hasFocus() && (controller.detailPopup == null || !controller.detailPopup.isShowing())) {
				// Posted rather than run at once, so it runs from the message queue after this
				// bind returns.
				cellContainer.post(new TaggedRunnable(generatedCells, controller, 14));
			}
		}
	}
}
