/*
 * Keeps every client's cart in memory in one static map keyed by client id, with one list entry
 * per unit, so a quantity is the number of repeated entries. modifyCart changes that list, sets an
 * Appboy user attribute to a product name, and mirrors the change through updateCartDatabase,
 * which writes only while the app reports a logged-in user. The counting helpers tell line items
 * apart by object id plus the custom-options timestamp. buildCartItemsJson and buildOrderSummary
 * fold the repeated entries into JSON with quantities, and buildOrderSummary also refills
 * orderItems, itemPrices and totalPrice. The static app reference is set by the constructor and
 * must be set before the static methods that use it run.
 */
package com.dradavo.instashop.cart.model;

import android.os.Handler;

import com.appboy.Appboy;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.squareup.otto.Bus;
import com.dradavo.instashop.BaseApplication;
import com.dradavo.instashop.BaseRepository;
import com.dradavo.instashop.cart.event.ModifyCartEvent;
import com.dradavo.instashop.database.entry.CartEntry;
import com.dradavo.instashop.extensions.JavaBridge;
import com.dradavo.instashop.models.pojo_models.CategoryDataProduct;
import com.dradavo.instashop.models.pojo_models.Client;
import com.dradavo.instashop.repositories.CartRepositoryV2;
import com.dradavo.instashop.repositories.LoginRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartRepository extends BaseRepository {

	/**
	 * Shared by all instances and static callers; a client has no key until an ADD or
	 * getTotalPrice creates an empty list for it, and several methods below expect the list to
	 * exist already.
	 */
	public static HashMap<String, List<CategoryDataProduct>> productsByCart = new HashMap<>();
	/**
	 * Recomputed by buildOrderSummary as the sum of price times quantity over the items it keeps.
	 */
	private static double totalPrice = 0;
	public static boolean isRefreshPending = false;
	/**
	 * Parallel to itemPrices: entry i here and price i there describe the same product; both are
	 * replaced on every buildOrderSummary call.
	 */
	private JSONArray orderItems = new JSONArray();
	private JSONArray itemPrices = new JSONArray();

	/**
	 * Static, so each new CartRepository replaces the reference every static method uses.
	 */
	protected static BaseApplication app;

	public CartRepository(Bus mbus, BaseApplication base) {
		super(mbus);
		app = base;
	}


	/**
	 * Returns the title of the product with the highest total price (unit price times quantity)
	 * in the cart of the given client.
	 * @return string
	 */
	public static String getMostValuableProductName(String cartId) {

		// Keys of id plus timestamp already scored, so repeated units of one line item are not
		// scored once per unit; a key is only stored when the count is above one, since a single
		// unit never comes up again.
		List<String> foundIds = new ArrayList<>();
		double maxPrice = 0;
		String name = "";
		String ops;
		for (CategoryDataProduct p : productsByCart.get(cartId)) {
			ops = "";
			if (p.getMCustomOptions() != null) {
				try {
					// Concatenation turns the timestamp into a string key; any exception falls
					// back to an empty key, so the item is then keyed by its id alone.
					ops = p.getMCustomOptions().getTimeStamp() + "";
				} catch (Exception e) {
					ops = "";
				}
			}
			if (!foundIds.contains(p.getObjectId() + ops)) {
				int count =  countMatchingItems(productsByCart.get(cartId), p, false);
				if (count > 1) {
					foundIds.add(p.getObjectId() + ops);
				}
				// Worked example: three entries of product A with timestamp 5 at 2.0 give 6.0,
				// which beats a single B at 5.0.
				double value = p.getRetailPriceNew(cartId) * count;
				// The strict comparison keeps the first product seen on a tie, and a cart whose
				// values are all zero returns the empty name.
				if (maxPrice < value) {
					maxPrice = (p.getRetailPriceNew(cartId) * count);
					name = p.getTitle();
				}
			}
		}
		return name;
	}


	//return the size off list with products for the client
	public static int getProductCount(String clientId){
		if(productsByCart.get(clientId) == null) return 0;
		return productsByCart.get(clientId).size();
	}


	/**
	 * The key of both strings is only built when the list entry has custom options and
	 * ignoreOptions is false; otherwise both stay empty and only ids are compared. Example: for
	 * entries A(ts 1), A(ts 2) and A without options, a current A(ts 1) counts 2, because the
	 * third entry leaves both keys empty and so matches too.
	 */
	private static int countMatchingItems(List<CategoryDataProduct> products, CategoryDataProduct current, boolean ignoreOptions) {
		int itemCount = 0;
		String productId = "";
		String currentProductId = "";

		for (int i = 0; i < products.size(); i++) {

			productId = "";
			currentProductId = "";
			if (products.get(i).getMCustomOptions() != null && !ignoreOptions) {
				try {
					productId += products.get(i).getMCustomOptions().getTimeStamp();
				} catch (Exception e) {

				}
				try {
					currentProductId += current.getMCustomOptions().getTimeStamp();
				} catch (Exception e) {

				}
			}

			// a current product without options timestamp matches every entry of the same product
			if (
					(products.get(i).getObjectId().equals(current.getObjectId()) && productId.equals(currentProductId))
							|| (
								products.get(i).getObjectId().equals(current.getObjectId())
										&& (currentProductId == null || currentProductId.isEmpty())
										&& (productId == null || productId.isEmpty()) == false
										&& productId.isEmpty() == false
							)
					) {
				itemCount++;
			}
		}
		return itemCount;
	}

	/**
	 * Collects the distinct timestamp keys of entries sharing the current id, with an empty key
	 * for entries without options, and stops as soon as two are found, so the result is 0, 1 or 2.
	 */
	private static int countDistinctOptions(List<CategoryDataProduct> products, CategoryDataProduct current) {
		List<String> optionGroups = new ArrayList<>();
		String productId = "";
		for (int i = 0; i < products.size(); i++) {

			productId = "";
			if (products.get(i).getMCustomOptions() != null) {
				try {
					productId += products.get(i).getMCustomOptions().getTimeStamp();
				} catch (Exception e) {

				}
			}
			if (products.get(i).getObjectId().equals(current.getObjectId())) {
				if (!optionGroups.contains(productId)) {
					optionGroups.add(productId);
				}
			}
			if (optionGroups.size() > 1) {break;}
		}
		return optionGroups.size();
	}

	/**
	 * Matches the same way as countMatchingItems; its only caller passes ignoreOptions as true, so
	 * both keys stay empty and every entry with the same id counts.
	 */
	private static int countIdenticalItems(List<CategoryDataProduct> products, CategoryDataProduct current, boolean ignoreOptions) {
		int itemCount = 0;
		String productId = "";
		String currentProductId = "";

		for (int i = 0; i < products.size(); i++) {

			productId = "";
			currentProductId = "";
			if (products.get(i).getMCustomOptions() != null && !ignoreOptions) {
				try {
					productId += products.get(i).getMCustomOptions().getTimeStamp();
				} catch (Exception e) {

				}
				try {
					currentProductId += current.getMCustomOptions().getTimeStamp();
				} catch (Exception e) {

				}
			}

			if ((products.get(i).getObjectId().equals(current.getObjectId()) && productId.equals(currentProductId)) || (products.get(i).getObjectId().equals(current.getObjectId()) && (currentProductId == null || currentProductId.isEmpty()) && (productId != null || !productId.isEmpty()))) {
				itemCount++;
			}
		}
		return itemCount;
	}

	/**
	 * Returns the live list, or null when the client has no cart, so changes made by the caller
	 * change the cart itself.
	 */
	public static List<CategoryDataProduct> getProducts(String clientId) {
		return productsByCart.get(clientId);
	}

	/**
	 * Emits one id per unit, so a product held three times appears three times.
	 */
	public static JSONArray getProductIdsJson(String clientId) {
		JSONArray a = new JSONArray();
		for (CategoryDataProduct p: productsByCart.get(clientId)) {
			a.put(p.getObjectId());
		}
		return a;
	}


	public static double getTotalPrice(String clientId) {
		//if clientId does not exist on the hash map need to create a new list with products for this client and put it on the hash map
		if(productsByCart.get(clientId) == null) {
			ArrayList<CategoryDataProduct> temp = new ArrayList<>();
			productsByCart.put(clientId, temp);
		}

		// Each entry is one unit, so summing entries already weights by quantity; rounding is
		// applied once to the sum rather than per item.
		double total_price=0;
		for(CategoryDataProduct p : productsByCart.get(clientId)){
			total_price+=p.getRetailPriceNew(clientId);
		}

		return app.roundPrice(total_price);
	}

	/**
	 * Same quantity-weighted sum, skipping products flagged as excluded from the minimum order;
	 * the client's list must exist.
	 */
	public static double getTotalPriceForMinimumOrder(String clientId) {
		double price = 0;
		for (CategoryDataProduct p: productsByCart.get(clientId)) {
			if (p.getExcludedFromMinimumOrder()) {
				continue;
			}
			price += p.getRetailPriceNew(clientId);
		}
		return app.roundPrice(price);
	}

	public static List<String> getDistinctProductIds(String clientId) {
		// Keeps first-seen order, ignores options, and returns an empty list when the client has
		// no cart.
		List<String> ids = new ArrayList<>();
		if (productsByCart.get(clientId) != null) {
			for (CategoryDataProduct product : productsByCart.get(clientId)) {
				if (!ids.contains(product.getObjectId())) {
					ids.add(product.getObjectId());
				}
			}
		}
		return ids;
	}

	public static void modifyCart(CategoryDataProduct item, ModifyCartEvent.Action action, boolean fromMine, boolean addOnTop, String clientId) {

		// The attribute is taken from the cart as it is before this change; only an ADD to an
		// empty or missing cart uses the incoming item's title instead, and REMOVE_GROUP_OF_SAME
		// has no branch below, so it changes nothing but this attribute.
		if(productsByCart.get(clientId) != null && getMostValuableProductName(clientId) != null && !getMostValuableProductName(clientId).isEmpty()){
			Appboy.getInstance(app).getCurrentUser().setCustomUserAttribute("app_abandoned_cart_product_name", getMostValuableProductName(clientId));
		} else if (action == ModifyCartEvent.Action.ADD && (productsByCart.get(clientId) == null || productsByCart.get(clientId).isEmpty())) {
			Appboy.getInstance(app).getCurrentUser().setCustomUserAttribute("app_abandoned_cart_product_name", item.getTitle());
		}
		if(action == ModifyCartEvent.Action.ADD) {
			//if clientId does not exist on the hash map need to create a new list with products for this client and put it on the hash map
			if(productsByCart.get(clientId) == null) {

				ArrayList<CategoryDataProduct> temp = new ArrayList<>();
				productsByCart.put(clientId, temp);
			}
			Gson gson = new Gson();
			CategoryDataProduct newItem = gson.fromJson(gson.toJson(item), CategoryDataProduct.class);		// don't add object (once added to the list, modifying anything inside, would affect all items with the same id)
			// Position matters elsewhere: the first entry wins price ties in
			// getMostValuableProductName and fixes first-seen order in the JSON builders.
			if (addOnTop) {
				productsByCart.get(clientId).add(0, newItem);
			} else {
				productsByCart.get(clientId).add(newItem);
			}
			//we give the copy of the product just added on the list. Its important because we need to store the timestamp on the database
			updateCartDatabase(1, newItem, true, clientId);
		} else if (action == ModifyCartEvent.Action.REMOVE) {

			//if clientId does not exist on the hash map do nothing
			if(productsByCart.get(clientId) == null || productsByCart.get(clientId).isEmpty()) return;

			// A result of -1 means no entry matched, and then neither the list nor the database is
			// touched.
			int index = JavaBridge.INSTANCE.findCartProductIndex(item, clientId);
			if(index != -1) {
				productsByCart.get(clientId).remove(index);
				// action 2 decrements or deletes the matching database entry
				updateCartDatabase(2, item, true, clientId);
				// Called only after both the memory list and the database row have been updated.
				app.onCartProductRemoved(clientId, item.getObjectId());
			} else return;


		} else if (action == ModifyCartEvent.Action.REMOVE_ALL) {
			if (productsByCart.get(clientId) != null) {
				productsByCart.get(clientId).clear();
			}
			// The memory list is always cleared, but the stored rows are deleted only when
			// fromMine is true, since updateCartDatabase needs clearAll for action 3.
			updateCartDatabase(3, null, fromMine, clientId);
			// The app is not notified for a null client id.
			if (clientId != null) {
				app.onCartCleared(clientId);
			}
		}
	}

	/**
	 * Clears only memory: no database write and no app notification, unlike REMOVE_ALL.
	 */
	public static void clearCart(String clientId) {
		if (productsByCart.get(clientId) != null) {
			productsByCart.get(clientId).clear();
		}
	}


	public static void updateCartDatabase(int action, CategoryDataProduct item, boolean clearAll, String clientId) {
		// Action codes are 1 add, 2 remove and 3 clear; nothing is written while logged out, and
		// action 3 with clearAll false also writes nothing.
		if (app.isLoggedIn()) {
			if(action == 3 && clearAll)
			{// clear all
				// delete the stored entries
				if(clientId != null) {
					CartRepositoryV2 cartRepository = new CartRepositoryV2(app);
					cartRepository.deleteCartItems(clientId);
				}

			}
			//add
			else if(action == 1 )
			{
				CartRepositoryV2 cartRepository = new CartRepositoryV2(app);
				CartEntry cartEntry;
				// A product with custom options is looked up by its custom product id as well, so
				// each option variant has its own row; without options the id and client alone
				// select the row.
				if (item.getMCustomOptions() != null) {
					cartEntry = cartRepository.getCartItem(item.getObjectId(), clientId, item.getCustomProductId());
				} else {
					cartEntry = cartRepository.getCartItem(item.getObjectId(), clientId);
				}

				// The database holds one row per line item with a quantity, while memory holds one
				// entry per unit, so an existing row only has its quantity raised.
				if(cartEntry != null && cartEntry.getId() != null) {
					cartEntry.setQuantity(cartEntry.getQuantity() + 1);
					cartRepository.saveCartItem(cartEntry);
				} else {
					//insert a new one

					// Add in the database
					cartEntry = new CartEntry();
					JsonArray optionsArray =  new JsonArray();
					cartEntry.setProductId(item.getObjectId());
					cartEntry.setQuantity(1);
					cartEntry.setClientId(clientId);
					if (item.getMCustomOptions() != null) {
						cartEntry.setTimeStamp(item.getMCustomOptions().getTimeStamp());
					}

					// A custom product id of 0 is treated as none and left unset.
					if (item.getCustomProductId() != 0) {
						cartEntry.setCustomProductId(item.getCustomProductId());
					}
					if (item.getThisProductOptions() != null) {
						cartEntry.setProductOptions(item.getThisProductOptions().toString());
					}

					if (item.getMCustomOptions() != null) {
						for (int j = 0; j < item.getMCustomOptions().getResult().size(); j++) {

							// The quantityItem group is skipped here, and buildCartItemsJson skips
							// it too.
							if (item.getMCustomOptions().getResult().get(j).getGroupId().equals("quantityItem")) {
								continue;
							}

							for (int k = 0; k < item.getMCustomOptions().getResult().get(j).getOptions().size(); k++) {
								// Since && binds tighter than ||, an option is kept when it is
								// selected, or when it is a textField or textView input with
								// non-empty text.
								if (item.getMCustomOptions().getResult().get(j).getOptions().get(k).getSelected()
										|| (item.getMCustomOptions().getResult().get(j).getOptions().get(k).getInputType() != null && (item.getMCustomOptions().getResult().get(j).getOptions().get(k).getInputType().equals("textField")
												|| item.getMCustomOptions().getResult().get(j).getOptions().get(k).getInputType().equals("textView")))
										&& (item.getMCustomOptions().getResult().get(j).getOptions().get(k).getInputText() != null && !item.getMCustomOptions().getResult().get(j).getOptions().get(k).getInputText().isEmpty())
								) {
									JsonObject option = new JsonObject();
									option.addProperty("productOptionId", item.getMCustomOptions().getResult().get(j).getOptions().get(k).getProductOptionId());
									option.addProperty("parentId", item.getMCustomOptions().getResult().get(j).getGroupId());
									option.addProperty("price", item.getMCustomOptions().getResult().get(j).getOptions().get(k).getPrice());
									option.addProperty("inputLimit", item.getMCustomOptions().getResult().get(j).getOptions().get(k).getInputLimit());
									if (item.getMCustomOptions().getResult().get(j).getOptions().get(k).getInputType() != null) {
										option.addProperty("inputType", item.getMCustomOptions().getResult().get(j).getOptions().get(k).getInputType());
									}
									if (item.getMCustomOptions().getResult().get(j).getOptions().get(k).getInputText() != null) {
										option.addProperty("textValue", item.getMCustomOptions().getResult().get(j).getOptions().get(k).getInputText());
									}
									optionsArray.add(option);
								}
							}
						}
						// The chosen options are stored as one JSON string; a product with options
						// but none chosen stores an empty array.
						cartEntry.setSelectedOptions(optionsArray.toString());
					}
					cartRepository.saveCartItem(cartEntry);
				}
			}
			//remove
			else if(action == 2 ) {

				CartRepositoryV2 cartRepository = new CartRepositoryV2(app);
				CartEntry cartEntry;
				if (item.getMCustomOptions() != null) {
					cartEntry = cartRepository.getCartItem(item.getObjectId(), clientId, item.getCustomProductId());
				} else {
					cartEntry = cartRepository.getCartItem(item.getObjectId(), clientId);
				}


				//item exist on db so need to remove and reduce counter
				//if cartItem with the specified objectId is exist
				if (cartEntry != null) {
					//if counter is less than 2 then completely remove item from db
					if (cartEntry.getQuantity() < 2) {

						new CartRepositoryV2(app).deleteCartItem(cartEntry);
					} else {
						cartEntry.setQuantity(cartEntry.getQuantity() - 1);
						cartRepository.saveCartItem(cartEntry);
					}
				}
			}
		}

	}

	public int countMatchingItemsInCart(CategoryDataProduct current, boolean ignoreOptions, String clientId) {
		//if clientId does not exist on the hash map return a count of 0 items on the cart
		if(productsByCart.get(clientId) == null) return 0;

		// With ignoreOptions true every entry with the same id counts; with false, option keys are
		// compared as in countMatchingItems.
		return countMatchingItems(productsByCart.get(clientId), current, ignoreOptions);
	}

	public int countItemsIgnoringOptions(CategoryDataProduct current, String clientId) {
		//if clientId does not exist on the hash map return a count of 0 items on the cart
		if(productsByCart.get(clientId) == null) return 0;

		// Example: A(ts 1), A(ts 2) and B give a count of 2 for any A.
		return countIdenticalItems(productsByCart.get(clientId), current, true);
	}

	/**
	 * Builds one object per timestamp, holding the product id, a quantity equal to the number of
	 * entries sharing that timestamp, its groups of chosen options, and extraPrice, the option
	 * price for one unit; products without options are left out. The client's list must exist.
	 */
	public JSONArray buildCartItemsJson(String clientId) {
		JSONArray mainArray = new JSONArray();
		HashMap<Long, Integer> groups = new HashMap<>();

		for (CategoryDataProduct product : productsByCart.get(clientId)) {

			double productPriceWithOptions = 0.0;
			if (product.getMCustomOptions() == null) {
				// products without options are not included
			} else {
				// The first unit seen with a timestamp builds the object; later units only raise
				// its quantity.
				if (groups.get(product.getMCustomOptions().getTimeStamp()) == null) {
					groups.put(product.getMCustomOptions().getTimeStamp(), 1);

					JSONObject item = new JSONObject();
					try {
						item.put("productId", product.getObjectId());
						item.put("timeStamp", product.getMCustomOptions().getTimeStamp());
						item.put("quantity", 1);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					JSONArray optionsArray = new JSONArray();
					JSONObject optionsGroup = null;
					JSONArray grouped = null;

					for (int i = 0; i < product.getMCustomOptions().getResult().size(); i++) {


						if ("quantityItem".equals(product.getMCustomOptions().getResult().get(i).getGroupId())) {
							continue;
						}

						// A group is written out when the loop reaches the next group, and only if
						// it has at least one chosen option.
						if (optionsGroup != null && grouped != null && grouped.length() > 0) {
							try {
								optionsGroup.put("options", grouped);
								// Clearing grouped stops the same group from being written again
								// when a later group with no single flag leaves optionsGroup
								// unchanged.
								grouped = null;
							} catch (JSONException e) {
								e.printStackTrace();
							}
							optionsArray.put(optionsGroup);
						}

						// Groups whose single flag is null are left out of the output.
						if (product.getMCustomOptions().getResult().get(i).getSingle() != null) {
							optionsGroup = new JSONObject();
							boolean single = product.getMCustomOptions().getResult().get(i).getSingle();
							boolean mandatory = product.getMCustomOptions().getResult().get(i).getMandatory();
							String groupId = product.getMCustomOptions().getResult().get(i).getGroupId();
							int limit = product.getMCustomOptions().getResult().get(i).getLimit();
							String title = product.getMCustomOptions().getResult().get(i).getTitle();
							try {
								optionsGroup.put("title", title);
								// A localized title is only written when Gson has parsed it into a
								// map, which toLocalizedTitle converts.
								if(product.getMCustomOptions().getResult().get(i).getLocalizedTitle() != null && (product.getMCustomOptions().getResult().get(i).getLocalizedTitle() instanceof LinkedTreeMap<?,?>)){
									optionsGroup.put("localizedTitle", product.getMCustomOptions().getResult().get(i).toLocalizedTitle().toJson());
								}

								optionsGroup.put("single", single);
								optionsGroup.put("mandatory", mandatory);
								optionsGroup.put("groupId", groupId);
								optionsGroup.put("limit", limit);
								grouped = new JSONArray();
							} catch (JSONException e) {
								e.printStackTrace();
							}

							for (int j = 0; j < product.getMCustomOptions().getResult().get(i).getOptions().size(); j++) {

								if (product.getMCustomOptions().getResult().get(i).getOptions().get(j).getSelected()
										|| (product.getMCustomOptions().getResult().get(i).getOptions().get(j).getInputType() != null && (product.getMCustomOptions().getResult().get(i).getOptions().get(j).getInputType().equals("textField")
										|| product.getMCustomOptions().getResult().get(i).getOptions().get(j).getInputType().equals("textView")))
										&& (product.getMCustomOptions().getResult().get(i).getOptions().get(j).getInputText() != null && !product.getMCustomOptions().getResult().get(i).getOptions().get(j).getInputText().isEmpty())
								) {

									JSONObject option = new JSONObject();
									// Sums the price of every chosen option across all groups;
									// quantityItem groups and groups with a null single flag are
									// skipped and add nothing.
									productPriceWithOptions += product.getMCustomOptions().getResult().get(i).getOptions().get(j).getPrice();

									try {
										if (product.getMCustomOptions().getResult().get(i).getOptions().get(j).getInputText() != null && !product.getMCustomOptions().getResult().get(i).getOptions().get(j).getInputText().isEmpty()) {
											option.put("inputText", product.getMCustomOptions().getResult().get(i).getOptions().get(j).getInputText());
										}
										option.put("productOptionId", product.getMCustomOptions().getResult().get(i).getOptions().get(j).getProductOptionId());
										option.put("price", product.getMCustomOptions().getResult().get(i).getOptions().get(j).getPrice());
										option.put("title", product.getMCustomOptions().getResult().get(i).getOptions().get(j).getTitle());
										if(product.getMCustomOptions().getResult().get(i).getOptions().get(j).getLocalizedTitleValue() != null && (product.getMCustomOptions().getResult().get(i).getOptions().get(j).getLocalizedTitleValue() instanceof LinkedTreeMap<?,?>)){
											option.put("localizedTitle", product.getMCustomOptions().getResult().get(i).getOptions().get(j).toLocalizedTitle().toJson());
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									grouped.put(option);
								}
							}
						}
					}

					// Writes out the last group, which the loop never reaches a next group for.
					if (optionsGroup != null && grouped != null && grouped.length() > 0) {
						try {
							optionsGroup.put("options", grouped);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						optionsArray.put(optionsGroup);
					}

					try {
						item.put("groups", optionsArray);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						item.put("extraPrice", productPriceWithOptions);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					mainArray.put(item);
				} else {
					// Example: three entries with timestamp 7 end with quantity 3. Grouping is by
					// timestamp alone, not by product id.
					int currentCounter = groups.get(product.getMCustomOptions().getTimeStamp()) + 1;
					groups.put(product.getMCustomOptions().getTimeStamp(), currentCounter);
					for (int i = 0; i < mainArray.length(); i++) {
						try {
							if (mainArray.getJSONObject(i).getLong("timeStamp") == (long) product.getMCustomOptions().getTimeStamp()) {
								mainArray.getJSONObject(i).put("quantity", currentCounter);
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return mainArray;
	}

	public int countCategories(String clientId) {
		List<String> distinctCategories = new ArrayList<>();
		int count = 0;
		// Counts distinct non-null categories; the client's list must exist.
		for (CategoryDataProduct product : productsByCart.get(clientId)) {
			if (product.getCategory() != null && !distinctCategories.contains(product.getCategory())) {
				count++;
				distinctCategories.add(product.getCategory());
			}
		}
		return count;
	}

	public JSONObject buildOrderSummary(Client client) {
		JSONObject orderSummary = new JSONObject();
		HashMap<String, CategoryDataProduct> allProducts = new HashMap<>();

		// Products are grouped by object id only, so option variants of one product share one
		// entry.
		for (CategoryDataProduct temp: productsByCart.get(client.getObjectId())) {
			try {

				// getJSONObject throws when the id has no entry yet, so the catch below is the
				// normal path for a product's first unit; the price stored there comes from that
				// first unit.
				int q = orderSummary.getJSONObject(temp.getObjectId()).getInt("quantity");
				q = q + 1;
				orderSummary.getJSONObject(temp.getObjectId()).put("quantity", q);

			} catch (Exception e) {
				JSONObject item = new JSONObject();
				try {

					item.put("quantity", 1);

					if (temp.getBrand() != null) {
						item.put("brand", temp.getBrand());
					}

					item.put("price", temp.getRetailPriceNew(client.getObjectId()));
					orderSummary.put(temp.getObjectId(), item);
					allProducts.put(temp.getObjectId(), temp);

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
		}
		// Second pass. Example: two units of A at 3.0 and one B at 1.5 give A quantity 2 and B
		// quantity 1, itemPrices 3.0 and 1.5, and totalPrice 7.5.
		Iterator<String> keys = orderSummary.keys();
		int quantity;
		double price;
		orderItems = new JSONArray();
		itemPrices = new JSONArray();
		totalPrice = 0;
		while (keys.hasNext()) {
			String key = keys.next();

			//fb items are left out of the item lists and the total
			if (allProducts.get(key).getProductGeneralOptions() != null && allProducts.get(key).getProductGeneralOptions().contains("isFbProduct")) {
				continue;
			}

			JSONObject item = null;
			try {
				item = orderSummary.getJSONObject(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A missing quantity is taken as 1 and a missing price as 0.
			try {
				quantity = item.getInt("quantity");
			} catch (JSONException e) {
				e.printStackTrace();
				quantity = 1;
			}
			try {
				price = item.getDouble("price");
			} catch (JSONException e) {
				e.printStackTrace();
				price = 0;
			}

			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("id", key);
				jsonObject.put("quantity", quantity);
				String brand = allProducts.get(key).getBrand();
				if (brand != null) {
					jsonObject.put("brand", brand);
				}
				orderItems.put(jsonObject);
				itemPrices.put(price);
			} catch (JSONException ignored) {}

			totalPrice = totalPrice + (price * quantity);
		}
		return orderSummary;
	}

	/**
	 * Returns the shared static map itself, not a copy made here.
	 */
	public HashMap<String, List<CategoryDataProduct>> getProductsByCart() {
		return productsByCart;
	}

	public int countDistinctProducts(String clientId) {
		List<String> distinctIds = new ArrayList<>();
		int count = 0;
		// Counts distinct ids, ignoring options; the client's list must exist.
		for (CategoryDataProduct product : productsByCart.get(clientId)) {
			if (!distinctIds.contains(product.getObjectId())) {
				count++;
				distinctIds.add(product.getObjectId());
			}
		}
		return count;
	}

	public HashMap<String, Object> addImpulseProducts(HashMap<String, Object> temp, Client clientTemp) {

		List<String> loadedImpulseProducts = new ArrayList<>();
		// With a null client the list stays empty, and temp comes back unchanged.
		if(clientTemp != null) {
			loadedImpulseProducts = app.loadImpulseProducts(clientTemp.getObjectId());
		}

		// Each impulse id that is in the cart with a source family pair becomes a productId and
		// sourceFamily pair in values, and is taken out of the loaded list.
		if (loadedImpulseProducts.size() > 0) {
			JSONArray values = new JSONArray();
			List<String> added = new ArrayList<>();

			for (CategoryDataProduct product : productsByCart.get(clientTemp.getObjectId())) {
				for (int i = 0; i < loadedImpulseProducts.size(); i++) {

					// Stops a product held in several units from being added more than once.
					if ((added.size() > 0 && added.indexOf(product.getObjectId()) > -1)) {
						continue;
					}

					if (product.getObjectId().equals(loadedImpulseProducts.get(i))) {
						if (product.getSourceFamilyPair() != null) {
							added.add(product.getObjectId());
							JSONObject familyObj = new JSONObject();
							try {
								familyObj.put("productId", product.getObjectId());
								familyObj.put("sourceFamily", product.getSourceFamilyPair());
							} catch (JSONException e) {
								e.printStackTrace();
							}
							values.put(familyObj);
							loadedImpulseProducts.remove(product.getObjectId());
							continue;
						}
					}
				}
			}

			// With no matches the whole list goes under impulseProducts; otherwise the family
			// pairs are added, along with any ids that are left.
			if (added.size() == 0) {
				temp.put("impulseProducts", loadedImpulseProducts);
			} else {
				temp.put("impulseFamilyPatterns", values);
				if (loadedImpulseProducts.size() > 0) {
					temp.put("impulseProducts", loadedImpulseProducts);
				}
			}


		}

		return temp;
	}

	public int countDistinctOptionsInCart(CategoryDataProduct current, String clientId) {
		// Returns 0, 1 or 2; the client's list must exist.
		return countDistinctOptions(productsByCart.get(clientId), current);
	}
}
