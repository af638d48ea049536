/*
 * A material's option template. It holds size attributes, where each dimension has a key and a
 * name, and tags, where each choice has an id, a name and a code. The nesting follows the data:
 * MaterialOptionInfo holds AttributesEntity, which holds SizeEntity, which holds a list of
 * DimensionsEntity, while each TagEntity holds a list of TagDataEntity.
 */
package com.jalnedex.zzx.groupon.model.main_material;

import java.io.Serializable;
import java.util.List;

/**
 * 物料的选项模板(尺寸属性和标签)
 */
public class MaterialOptionInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private AttributesEntity attributes;
	private List<TagEntity> tags;

	public void setAttributes(AttributesEntity attributes) {
		this.attributes = attributes;
	}
	public List<TagEntity> getTags() {
		return tags;
	}
	public void setTags(List<TagEntity> tags) {
		this.tags = tags;
	}

	/**
	 * 属性模板
	 */
	public static class AttributesEntity implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * The size attribute is the only attribute this template declares.
		 */
		private SizeEntity size;

		public void setSize(SizeEntity size) {
			this.size = size;
		}

		/**
		 * Size settings: a title, a visible flag and the list of dimensions that make up a size.
		 */
		public static class SizeEntity implements Serializable {

			private static final long serialVersionUID = 1L;
			private String title;
			/**
			 * Defaults to false.
			 */
			private boolean visible;
			private List<DimensionsEntity> dimensions;

			public void setTitle(String title) {
				this.title = title;
			}
			public void setVisible(boolean visible) {
				this.visible = visible;
			}
			public void setDimensions(List<DimensionsEntity> dimensions) {
				this.dimensions = dimensions;
			}

			/**
			 * 尺寸的一个维度(长、宽、高等)
			 */
			public static class DimensionsEntity implements Serializable {

				private static final long serialVersionUID = 1L;
				/**
				 * The key identifies the dimension; the name is its display text.
				 */
				private String key;
				private String name;

				public void setKey(String key) {
					this.key = key;
				}
				public void setName(String name) {
					this.name = name;
				}
			}
		}
	}

	/**
	 * 标签模板
	 */
	public static class TagEntity implements Serializable {

		private static final long serialVersionUID = 1L;
		private String key;
		private String title;
		private boolean visible;
		/**
		 * Both visible and multiple default to false. This class only stores the multiple flag and
		 * does not limit how many values are chosen.
		 */
		private boolean multiple;
		private List<TagDataEntity> tagData;

		/**
		 * The key identifies the tag, separate from its title.
		 */
		public String getKey() {
			return key;
		}
		public void setKey(String key) {
			this.key = key;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public boolean isVisible() {
			return visible;
		}
		public void setVisible(boolean visible) {
			this.visible = visible;
		}
		public void setMultiple(boolean multiple) {
			this.multiple = multiple;
		}
		public void setTagData(List<TagDataEntity> tagData) {
			this.tagData = tagData;
		}

		/**
		 * 标签的可选值
		 */
		public static class TagDataEntity implements Serializable {

			private static final long serialVersionUID = 1L;
			private String id;
			private String name;
			/**
			 * Each tag value carries an id, a display name and a code.
			 */
			private String code;

			public void setId(String id) {
				this.id = id;
			}
			public void setName(String name) {
				this.name = name;
			}
			public void setCode(String code) {
				this.code = code;
			}
		}
	}
}
