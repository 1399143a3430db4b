package com.q42.android.scrollingimageview;

public final class R {
	private R() {
	}

	public static final class attr {
		public static final int initialState = 2130903304;
		public static final int randomness   = 2130903476;
		public static final int sceneLength  = 2130903483;
		public static final int speed        = 2130903504;
		public static final int src          = 2130903509;

		private attr() {
		}
	}

	public static final class id {
		public static final int started = 2131296672;
		public static final int stopped = 2131296674;

		private id() {
		}
	}

	public static final class styleable {
		/** Attributes that can be used with a ParallaxView.
         *          @see #ParallaxView_initialState
         *          @see #ParallaxView_randomness
         *          @see #ParallaxView_sceneLength
         *          @see #ParallaxView_speed
         *          @see #ParallaxView_src
         */
		public static final int[] ParallaxView                    = {
				2130903304,
				2130903476,
				2130903483,
				2130903504,
				2130903509
		};

		/**
         *          <p>This symbol is the offset where the {@link com.q42.android.scrollingimageview.R.attr#initialState}
         *          attribute's value can be found in the {@link #ParallaxView} array.
         */
		public static final int ParallaxView_initialState = 0;
		/**
         *          <p>This symbol is the offset where the {@link com.q42.android.scrollingimageview.R.attr#randomness}
         *          attribute's value can be found in the {@link #ParallaxView} array.
         */
		public static final int ParallaxView_randomness   = 1;
		/**
         *          <p>This symbol is the offset where the {@link com.q42.android.scrollingimageview.R.attr#sceneLength}
         *          attribute's value can be found in the {@link #ParallaxView} array.
         */
		public static final int ParallaxView_sceneLength  = 2;
		/**
         *          <p>This symbol is the offset where the {@link com.q42.android.scrollingimageview.R.attr#speed}
         *          attribute's value can be found in the {@link #ParallaxView} array.
         */
		public static final int ParallaxView_speed        = 3;
		/**
         *          <p>This symbol is the offset where the {@link com.q42.android.scrollingimageview.R.attr#src}
         *          attribute's value can be found in the {@link #ParallaxView} array.
         */
		public static final int ParallaxView_src          = 4;

		private styleable() {
		}
	}
}
