// Stand-in for the server API's FireworkEffect: colours, fade colours and a type.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public final class FireworkEffect {
	public enum Type {
		BALL, BALL_LARGE, STAR, BURST, CREEPER
	}

	private final List<Color> colors, fadeColors;
	private final Type type;

	private FireworkEffect(List<Color> colors, List<Color> fadeColors, Type type) {
		this.colors = colors;
		this.fadeColors = fadeColors;
		this.type = type;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static final class Builder {
		private final List<Color> colors = new ArrayList<>(), fadeColors = new ArrayList<>();
		private Type type = Type.BALL;

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder withFade(Color color) {
			fadeColors.add(color);
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		public FireworkEffect build() {
			// Keeps the builder's lists and allows no colour; the server API copies them and
			// requires one.
			return new FireworkEffect(colors, fadeColors, type);
		}
	}
}
