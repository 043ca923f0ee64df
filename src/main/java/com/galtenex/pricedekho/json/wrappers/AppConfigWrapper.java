/*
 * Read-only configuration reply: every field, including those of the nested row types, has only a
 * getter. Categories and filter tags arrive as flat rows, one per language, so a consumer rebuilds
 * the category tree by matching parentId to id, and links a tag to its category through
 * categoryId.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Language;

import java.util.List;

/**
 * The reply of GetAppConfiguration: the detail page pattern, the content versions, and the
 * categories, filter tags, languages and search suggestions that ConfigUtil stores.
 */
public class AppConfigWrapper {

	private String detailPageRegex;
	/**
	 * The versions are opaque strings; nothing here compares or parses them.
	 */
	private String vcVersion;
	private String langVersion;
	private String fcVersion;
	private List<CategoryRow> categories;
	private List<FilterTagRow> filterTags;
	private List<Language> languages;
	private List<String> autoText;

	public String getDetailPageRegex() {
		return detailPageRegex;
	}

	public String getVcVersion() {
		return vcVersion;
	}

	public String getLangVersion() {
		return langVersion;
	}

	public String getFcVersion() {
		return fcVersion;
	}

	/**
	 * One element per category and language.
	 */
	public List<CategoryRow> getCategories() {
		return categories;
	}

	/**
	 * One element per filter tag and language.
	 */
	public List<FilterTagRow> getFilterTags() {
		return filterTags;
	}

	public List<Language> getLanguages() {
		return languages;
	}

	public List<String> getAutoText() {
		return autoText;
	}

	/**
	 * A category's name in one language; parentId 0 marks a top-level category.
	 */
	public static class CategoryRow {

		/**
		 * The same id repeats across rows with different langId values, so id alone does not
		 * identify a row; id and langId together do.
		 */
		private long id;
		private long parentId;
		private String linkRewrite;
		private String imageUrl;
		/**
		 * Kept as received; nothing here checks it against a list of countries.
		 */
		private String countryIsoCode;
		private long langId;
		private String name;

		public long getId() {
			return id;
		}

		public long getParentId() {
			return parentId;
		}

		public String getLinkRewrite() {
			return linkRewrite;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getCountryIsoCode() {
			return countryIsoCode;
		}

		public long getLangId() {
			return langId;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * A filter tag's name in one language; primeFilter 1 shows it in the navigation drawer.
	 */
	public static class FilterTagRow {

		private long id;
		/**
		 * Links the tag to a CategoryRow id.
		 */
		private long categoryId;
		/**
		 * An int rather than a boolean, so the reply's number is kept exactly as sent.
		 */
		private int primeFilter;
		private String linkRewrite;
		private long langId;
		private String name;

		public long getId() {
			return id;
		}

		public long getCategoryId() {
			return categoryId;
		}

		public int getPrimeFilter() {
			return primeFilter;
		}

		public String getLinkRewrite() {
			return linkRewrite;
		}

		public long getLangId() {
			return langId;
		}

		public String getName() {
			return name;
		}
	}
}
