/*
 * Holds the decoded reply for one activity's products as plain fields with getters and setters: an
 * outer success flag and message, then the activity, then one page of product rows nested inside
 * it. Nothing here parses, checks or converts a value. type, state and the three times stay as the
 * strings the server sent. In each row the prices stay as text, while the stock counts are ints.
 */
package com.hc.ddmail.model;

import java.util.List;

/**
 * Answer of the products-by-activity request: the activity (type, state and times, all as the
 * server sends them) and one page of its products.
 */
public class ActivityDetail {
	/**
	 * success and message form the outer envelope; data stays null until it is set, so callers
	 * check it before reading the activity.
	 */
	private boolean success;
	private String message;
	private DataBean data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Only the activity's raw fields; no getter derives a value, so comparing nowTime with
	 * startTime and endTime, or reading state, is left to callers.
	 */
	public static class DataBean {
		private String title;
		// common, discount 或 present
		private String type;
		// notOpen, start 或 end
		private String state;
		// 时间格式 yyyy-MM-dd HH:mm:ss
		private String nowTime;
		/**
		 * startTime and endTime use the same text format as nowTime; because that format is
		 * zero-padded from the year down to the second, comparing two such strings as text puts
		 * them in the same order as the times they hold.
		 */
		private String startTime;
		private String endTime;
		// 活动内容图片
		private List<String> content;
		/**
		 * One page of this activity's products; its nextPage tells the caller which page number to
		 * ask for next.
		 */
		private PageBean page;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getNowTime() {
			return nowTime;
		}

		public void setNowTime(String nowTime) {
			this.nowTime = nowTime;
		}

		public String getStartTime() {
			return startTime;
		}

		public void setStartTime(String startTime) {
			this.startTime = startTime;
		}

		public String getEndTime() {
			return endTime;
		}

		public void setEndTime(String endTime) {
			this.endTime = endTime;
		}

		public List<String> getContent() {
			return content;
		}

		public void setContent(List<String> content) {
			this.content = content;
		}

		public PageBean getPage() {
			return page;
		}

		public void setPage(PageBean page) {
			this.page = page;
		}

		public static class PageBean {
			// 0 表示没有下一页
			private int nextPage;
			/**
			 * The rows of this page; the field stays null until it is set, so callers check it
			 * before iterating.
			 */
			private List<ListBean> list;

			public int getNextPage() {
				return nextPage;
			}

			public void setNextPage(int nextPage) {
				this.nextPage = nextPage;
			}

			public List<ListBean> getList() {
				return list;
			}

			public void setList(List<ListBean> list) {
				this.list = list;
			}

			/**
			 * One product row: id and productId are kept as two separate fields, and the activity
			 * price and stock sit beside the normal price.
			 */
			public static class ListBean {
				private String id;
				private String productId;
				private String name;
				private String categoryName;
				private String series;
				private String orgin;
				private String image;
				private String brandName;
				private String oemNo;
				/**
				 * price and act_cheapPrice are strings, so any arithmetic on them needs parsing
				 * first.
				 */
				private String price;
				// 活动价
				private String act_cheapPrice;
				// 活动库存
				private int act_stock;
				// 活动剩余库存
				private int act_stock_last;
				// 发货地
				private String fahuoAddress;
				/**
				 * fahuoAddress has a getter but no setter in this class.
				 */
				public String getFahuoAddress() {
					return fahuoAddress;
				}

				public String getId() {
					return id;
				}

				public void setId(String id) {
					this.id = id;
				}

				public String getProductId() {
					return productId;
				}

				public void setProductId(String productId) {
					this.productId = productId;
				}

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}

				public String getCategoryName() {
					return categoryName;
				}

				public void setCategoryName(String categoryName) {
					this.categoryName = categoryName;
				}

				public String getSeries() {
					return series;
				}

				public void setSeries(String series) {
					this.series = series;
				}

				public String getOrgin() {
					return orgin;
				}

				public void setOrgin(String orgin) {
					this.orgin = orgin;
				}

				public String getImage() {
					return image;
				}

				public void setImage(String image) {
					this.image = image;
				}

				public String getBrandName() {
					return brandName;
				}

				public void setBrandName(String brandName) {
					this.brandName = brandName;
				}

				public String getOemNo() {
					return oemNo;
				}

				public void setOemNo(String oemNo) {
					this.oemNo = oemNo;
				}

				public String getPrice() {
					return price;
				}

				public void setPrice(String price) {
					this.price = price;
				}

				public String getAct_cheapPrice() {
					return act_cheapPrice;
				}

				public void setAct_cheapPrice(String act_cheapPrice) {
					this.act_cheapPrice = act_cheapPrice;
				}

				public int getAct_stock() {
					return act_stock;
				}

				public void setAct_stock(int act_stock) {
					this.act_stock = act_stock;
				}

				public int getAct_stock_last() {
					return act_stock_last;
				}

				public void setAct_stock_last(int act_stock_last) {
					this.act_stock_last = act_stock_last;
				}
			}
		}
	}
}
