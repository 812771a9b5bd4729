/*
 * Declares the category and product lookups as request classes, each tied by its annotation to an
 * HTTP method and path and paired with a response class that holds the result. Every request
 * carries a single id field set by its constructor. The responses other than
 * CommonCategoriesResponse expose a list of Product or ProductGroup under result.
 */
package com.cyrotec.app.business.common.api;

import com.cyrotec.app.business.common.entity.CategorysEntity;
import com.cyrotec.app.business.common.entity.Product;
import com.cyrotec.app.business.common.entity.ProductGroup;
import com.cyrotec.app.internet.api.Get;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

import java.util.List;

public class CategoryApi {

	@Post("supply_search/p/v12/product/common_categories")
	public static class CommonCategoriesRequest extends YmtRequest<CommonCategoriesResponse> {
		public long product_id;

		public CommonCategoriesRequest(long productId) {
			this.product_id = productId;
		}
	}

	public static class CommonCategoriesResponse extends YmtResponse {
		/**
		 * Common categories arrive as a list, while hot_products is a single CategorysEntity
		 * rather than a list.
		 */
		public List<CategorysEntity> common_products;
		public CategorysEntity hot_products;
	}

	/**
	 * FirstSecondListRequest and SubListRequest use the same GET path and the same product_id
	 * field. They differ only in their response class, and the two response classes have the same
	 * shape.
	 */
	@Get("cp/v1/product/sublist")
	public static class FirstSecondListRequest extends YmtRequest<FirstSecondListResponse> {
		public long product_id;

		public FirstSecondListRequest(long id) {
			this.product_id = id;
		}
	}

	public static class FirstSecondListResponse extends YmtResponse {
		public List<Product> result;
	}

	@Get("cp/v1/product/sublist")
	public static class SubListRequest extends YmtRequest<SubListResponse> {
		public long product_id;

		public SubListRequest(long id) {
			this.product_id = id;
		}
	}

	public static class SubListResponse extends YmtResponse {
		public List<Product> result;
	}
	/**
	 * Level1ListRequest and ClassListRequest likewise share the class list path, the class_id
	 * field and a List<Product> result.
	 */
	@Get("cp/v1/class/list")
	public static class Level1ListRequest extends YmtRequest<Level1ListResponse> {
		public long class_id;

		public Level1ListRequest(long class_id) {
			this.class_id = class_id;
		}
	}

	public static class Level1ListResponse extends YmtResponse {
		public List<Product> result;
	}

	@Get("cp/v1/class/list")
	public static class ClassListRequest extends YmtRequest<ClassListResponse> {
		public long class_id;

		public ClassListRequest(long class_id) {
			this.class_id = class_id;
		}
	}

	public static class ClassListResponse extends YmtResponse {
		public List<Product> result;
	}

	@Get("cp/v1/product/menu")
	public static class ProductMapRequest extends YmtRequest<ProductMapResponse> {
		public long category_id;

		public ProductMapRequest(long category_id) {
			this.category_id = category_id;
		}
	}

	public static class ProductMapResponse extends YmtResponse {
		public List<ProductGroup> result;
	}

}
