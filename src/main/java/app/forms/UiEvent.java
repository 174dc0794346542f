/*
 * Defines the events a form screen can emit: entered data, a submit-button press, an item
 * selection and a drop-down toggle, grouped under DataEvent and ItemEvent. Each concrete event is
 * an immutable value object. Its constructor rejects null arguments, and its equals, hashCode and
 * toString cover every field, so two events with the same contents compare equal and hash alike.
 */
package app.forms;

import text.TextBuilder;

import java.util.List;
import java.util.Map;

public abstract class UiEvent
{

	/**
	 * Its int constructor argument is ignored.
	 */
	public static abstract class DataEvent extends UiEvent
	{
		public static final class OnDataEnter extends DataEvent {

			public final String toString() {
				return "OnDataEnter(data=" + data + ')';
			}

			/**
			 * Equality and hashing of the event rest entirely on this pair.
			 */
			public final kotlin.Pair<String, String> data;

			public OnDataEnter(kotlin.Pair<String, String> data)
			{
				super(0);
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
				this.data = data;
			}

			/**
			 * The same object returns true at once; otherwise the other object must be an
			 * OnDataEnter whose pair matches by Intrinsics.areEqual, a null-safe equals.
			 */
			public final boolean equals(Object other)
			{
				if (this != other)
				{
					if (!(other instanceof OnDataEnter))
					{
						return false;
					}
					OnDataEnter onDataEnter = (OnDataEnter) other;
					if (!kotlin.jvm.internal.Intrinsics.areEqual(this.data, onDataEnter.data))
					{
						return false;
					}
				}
				return true;
			}

			public final int hashCode() {
				return this.data.hashCode();
			}
		}

		public DataEvent(int i) {
		}
	}

	public static final class SubmitEvent extends UiEvent
	{
		public final String buttonId;
        public final String action;
		/**
		 * Holds the map that was passed in, not a copy, so changes made later through the caller's
		 * reference alter equals and hashCode; leave it unmodified while the event sits in a
		 * hash-based collection.
		 */
		public final Map<String, Object> params;

		public SubmitEvent(String id, String action, Map<String, ? extends Object> params)
		{
			super();
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
			kotlin.jvm.internal.Intrinsics.checkNotNullParameter(params, "params");
			this.buttonId = id;
			this.action = action;
			// The cast only widens the declared value type; no entries are checked or converted.
			this.params = (Map<String, Object>) params;
		}

		/**
		 * Fields are compared in declaration order, and the first mismatch returns false.
		 */
		public final boolean equals(Object other)
		{
			if (this != other)
			{
				if (!(other instanceof SubmitEvent))
				{
					return false;
				}
				SubmitEvent submitEvent = (SubmitEvent) other;
				if (!kotlin.jvm.internal.Intrinsics.areEqual(this.buttonId, submitEvent.buttonId))
				{
					return false;
				}
				if (!kotlin.jvm.internal.Intrinsics.areEqual(this.action, submitEvent.action))
				{
					return false;
				}
				if (!kotlin.jvm.internal.Intrinsics.areEqual(this.params, submitEvent.params))
				{
					return false;
				}
			}
			return true;
		}

		public final int hashCode()
		{
			// Combines the fields as (buttonId * 31 + action) * 31 + params, so the same two
			// strings swapped between buttonId and action usually hash differently.
			int n = (this.buttonId.hashCode() * 31 + this.action.hashCode()) * 31;
			return this.params.hashCode() + n;
		}

		public final String toString()
		{
			// The printed label is OnSubmitButtonClick, and buttonId is printed as id=.
			StringBuilder sb = TextBuilder.newBuilder("OnSubmitButtonClick(id=");
			sb.append(this.buttonId);
			sb.append(", action=");
			sb.append(this.action);
			sb.append(", params=");
			sb.append(this.params);
			sb.append(')');
			return sb.toString();
		}
	}

	public static abstract class ItemEvent extends UiEvent
	{
		public static final class OnItemClick extends ItemEvent
		{
			public final String itemId;
			public final String selectedValue;
			/**
			 * Maps each key to a list of FieldState; the raw Map cast drops the wildcard types
			 * without copying.
			 */
			public final Map<String, List<FieldState>> children;

			public OnItemClick(String id, String selectedItem, Map<String, ? extends List<? extends FieldState>> child)
			{
				super();
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "id");
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(child, "child");
				this.itemId = id;
				this.selectedValue = selectedItem;
				this.children = (Map<String, List<FieldState>>) (Map) child;
			}

			public final boolean equals(Object other)
			{
				if (this != other)
				{
					if (!(other instanceof OnItemClick))
					{
						return false;
					}
					OnItemClick onItemClick = (OnItemClick) other;
					if (!kotlin.jvm.internal.Intrinsics.areEqual(itemId, onItemClick.itemId))
					{
						return false;
					}
					if (!kotlin.jvm.internal.Intrinsics.areEqual(selectedValue, onItemClick.selectedValue))
					{
						return false;
					}
					if (!kotlin.jvm.internal.Intrinsics.areEqual(this.children, onItemClick.children))
					{
						return false;
					}
				}
				return true;
			}

			public final int hashCode()
			{
				// Same scheme as SubmitEvent: (itemId * 31 + selectedValue) * 31 + children.
				return children.hashCode() + (itemId.hashCode() * 31 + selectedValue.hashCode()) * 31;
			}

			public final String toString()
			{
				// Prints the constructor parameter names id, selectedItem and child rather than
				// the field names.
				StringBuilder sb = TextBuilder.newBuilder("OnItemClick(id=");
				sb.append(this.itemId);
				sb.append(", selectedItem=");
				sb.append(this.selectedValue);
				sb.append(", child=");
				sb.append(this.children);
				sb.append(')');
				return sb.toString();
			}
		}

		public static final class OnToggleDropDown extends ItemEvent
		{
			public final String itemId;
			public final boolean expanded;

			@Override
			public final boolean equals(Object other) {
				if (this != other) {
					if (!(other instanceof OnToggleDropDown)) {
						return false;
					}
					final OnToggleDropDown onToggleDropDown = (OnToggleDropDown)other;
					if (!kotlin.jvm.internal.Intrinsics.areEqual(this.itemId, onToggleDropDown.itemId)) {
						return false;
					}
					if (this.expanded != onToggleDropDown.expanded) {
						return false;
					}
				}
				return true;
			}

			@Override
			public final int hashCode() {
				final int n = this.itemId.hashCode() * 31;
				final int expanded = this.expanded ? 1 : 0;
				// Adds 1 for true and 0 for false; for example, an itemId hashing to 97 gives 3007
				// when collapsed and 3008 when expanded.
				return n + (expanded != 0 ? 1 : 0);
			}

			@Override
			public final String toString() {
				final StringBuilder c = TextBuilder.newBuilder("OnToggleDropDown(id=");
				c.append(this.itemId);
				c.append(", expanded=");
				c.append(this.expanded);
				c.append(')');
				return c.toString();
			}

			public OnToggleDropDown(final String itemId, final boolean expanded) {
				super();
				// The null check reports the parameter under the name "id".
				kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemId, "id");
				this.itemId = itemId;
				this.expanded = expanded;
			}
		}
	}
}
